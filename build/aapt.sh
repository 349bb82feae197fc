#!/bin/bash
# Makes R.java for the app and the support libraries, and the resources APK that Robolectric reads.
set -e
base="$1"; target="$2"
for aar in $(cd "$target/aar-files" && find . -name '*.aar'); do
    dir="$target/aar/${aar%.aar}"
    [ -d "$dir" ] && continue
    mkdir -p "$dir" && unzip -qo "$target/aar-files/$aar" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$target/classes"
    done
done
gen="$target/generated-sources/r"; mkdir -p "$gen" "$target/test-classes/com/android/tools" "$base/src/main/assets"
args=(-S "$base/src/main/res"); pkgs=()
for res in $(find "$target/aar" -mindepth 1 -type d -name res | sort); do
    [ -n "$(ls -A "$res")" ] || continue
    args+=(-S "$res")
    pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$(dirname "$res")/AndroidManifest.xml" | head -1))
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -J "$gen" -M "$base/src/main/AndroidManifest.xml" \
    "${args[@]}" -A "$base/src/main/assets" --extra-packages "$extra" \
    -I /usr/share/android-framework-res/framework-res.apk -F "$target/res.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_resource_apk=$target/res.ap_
android_custom_package=com.rendavia.rbmbsf
PROPS
