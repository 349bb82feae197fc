/*
 * Maps a JSON object keyed "1" and "3" to two lists of entries, each carrying id, sid and icon
 * strings.
 */
package com.rendavia.rbmbsf.bean;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class ExtendBean {
    /**
     * Gson's SerializedName binds these numeric keys, which cannot be Java field names, to the _$1
     * and _$3 fields. Keys other than these two have no field and are not captured.
     */
    @SerializedName("1")
    private List<_$1Bean> _$1;
    @SerializedName("3")
    private List<_$3Bean> _$3;

    public List<_$1Bean> get_$1() {
        return _$1;
    }

    public List<_$3Bean> get_$3() {
        return _$3;
    }

    public static class _$1Bean {
        private String id;
        private String sid;
        private String icon;

        public String getId() {
            return id;
        }

        public String getSid() {
            return sid;
        }

        public String getIcon() {
            return icon;
        }
    }

    /**
     * Has the same fields as _$1Bean but is kept as a separate type for the "3" key.
     */
    public static class _$3Bean {
        private String id;
        private String sid;
        private String icon;

        public String getId() {
            return id;
        }

        public String getSid() {
            return sid;
        }

        public String getIcon() {
            return icon;
        }
    }
}
