/*
 * Binds the profile settings screen. It finds twenty-five views in a root view, stores them in the
 * activity's fields, and attaches click listeners to fifteen of them. Every listener calls the
 * activity's onViewClicked with the clicked view, so the activity has to tell the clicks apart by
 * view. Fourteen of the clickable views are also kept in this object. unbind nulls the activity's
 * fields first, then removes the listeners from those fourteen stored views. Bind after the layout
 * is set and unbind at most once.
 */
package com.rendavia.rbmbsf.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rendavia.rbmbsf.R;
import com.rendavia.rbmbsf.view.IconTextView;
import com.rendavia.rbmbsf.view.PersonalItemView;

public class UserSettingActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind uses its null state to refuse a second call.
     */
    private UserSettingActivity activity;

    /**
     * These clickable views are kept here, apart from the activity's fields, so that unbind can
     * still reach them to remove listeners after nulling those fields.
     */
    private View emailItem;
    private View nameItem;
    private View nickItem;
    private View sexItem;
    private View birthdayItem;
    private View gradesItem;
    private View placeItem;
    private View schoolItem;
    private View bindQqButton;
    private View qqLayout;
    private View bindWeiboButton;
    private View weiboLayout;
    private View bindWechatButton;
    private View wechatLayout;

    @UiThread
    public UserSettingActivity_ViewBinding(UserSettingActivity activity) {
        // Searches from the window's decor view, which contains the whole content layout.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public UserSettingActivity_ViewBinding(UserSettingActivity target, View source) {
        this.activity = target;

        // A missing id or a wrong view class fails here with a message naming the field, not later
        // as a null.
        target.imageAvatar = Utils.findRequiredViewAsType(source, R.id.image_avatar, "field 'imageAvatar'", ImageView.class);
        target.iconAvatarSet = Utils.findRequiredViewAsType(source, R.id.icon_avatar_set, "field 'iconAvatarSet'", IconTextView.class);
        target.layoutAvatar = Utils.findRequiredViewAsType(source, R.id.layout_avatar, "field 'layoutAvatar'", RelativeLayout.class);
        // The debouncing listener ignores a further click until the main thread has handled the
        // first, so a quick double tap calls onViewClicked once.
        target.layoutAvatar.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The anonymous listener captures the activity, so it keeps the activity reachable
                // for as long as the view holds the listener.
                target.onViewClicked(v);
            }
        });

        // The untyped view is kept for the listener and the stored field, while the cast copy goes
        // to the activity; the message names both the field and the method because a missing id
        // breaks both.
        View viedEmail = Utils.findRequiredView(source, R.id.piv_email, "field 'pivEmail' and method 'onViewClicked'");
        // Fails with a message naming the field if the view is not a PersonalItemView.
        target.pivEmail = Utils.castView(viedEmail, R.id.piv_email, "field 'pivEmail'", PersonalItemView.class);
        // Kept so that unbind can detach this listener.
        emailItem = viedEmail;
        viedEmail.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // Same pattern as the email item: look up, cast into the activity's field, keep, attach a
        // listener.
        View viewName = Utils.findRequiredView(source, R.id.piv_name, "field 'pivName' and method 'onViewClicked'");
        target.pivName = Utils.castView(viewName, R.id.piv_name, "field 'pivName'", PersonalItemView.class);
        nameItem = viewName;
        viewName.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        View viewNick = Utils.findRequiredView(source, R.id.piv_nick, "field 'pivNick' and method 'onViewClicked'");
        target.pivNick = Utils.castView(viewNick, R.id.piv_nick, "field 'pivNick'", PersonalItemView.class);
        nickItem = viewNick;
        viewNick.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // The sex item follows the same steps, so its clicks also reach onViewClicked with this
        // view.
        View viewSex = Utils.findRequiredView(source, R.id.piv_sex, "field 'pivSex' and method 'onViewClicked'");
        target.pivSex = Utils.castView(viewSex, R.id.piv_sex, "field 'pivSex'", PersonalItemView.class);
        sexItem = viewSex;
        viewSex.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        View viewAge = Utils.findRequiredView(source, R.id.piv_birthday, "field 'pivBirthday' and method 'onViewClicked'");
        target.pivBirthday = Utils.castView(viewAge, R.id.piv_birthday, "field 'pivBirthday'", PersonalItemView.class);
        birthdayItem = viewAge;
        viewAge.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // The grades, place and school items follow the same steps as the items above.
        View viewGrades = Utils.findRequiredView(source, R.id.piv_grades, "field 'pivGrades' and method 'onViewClicked'");
        target.pivGrades = Utils.castView(viewGrades, R.id.piv_grades, "field 'pivGrades'", PersonalItemView.class);
        gradesItem = viewGrades;
        viewGrades.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        View viewPlace = Utils.findRequiredView(source, R.id.piv_place, "field 'pivPlace' and method 'onViewClicked'");
        target.pivPlace = Utils.castView(viewPlace, R.id.piv_place, "field 'pivPlace'", PersonalItemView.class);
        placeItem = viewPlace;
        viewPlace.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        View viewSchool = Utils.findRequiredView(source, R.id.piv_school, "field 'pivSchool' and method 'onViewClicked'");
        target.pivSchool = Utils.castView(viewSchool, R.id.piv_school, "field 'pivSchool'", PersonalItemView.class);
        schoolItem = viewSchool;
        viewSchool.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // The QQ icon and label are display-only, so they are bound as fields without listeners.
        target.iconQq = Utils.findRequiredViewAsType(source, R.id.icon_qq, "field 'iconQq'", IconTextView.class);
        target.tvQq = Utils.findRequiredViewAsType(source, R.id.tv_qq, "field 'tvQq'", TextView.class);

        // The bind button and its surrounding layout are both clickable, each with its own
        // listener; onViewClicked tells them apart by the view it receives.
        View viewBindQq = Utils.findRequiredView(source, R.id.btn_bind_qq, "field 'btnBindQq' and method 'onViewClicked'");
        target.btnBindQq = Utils.castView(viewBindQq, R.id.btn_bind_qq, "field 'btnBindQq'", Button.class);
        bindQqButton = viewBindQq;
        viewBindQq.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        View viewQqLayout = Utils.findRequiredView(source, R.id.layout_qq, "field 'layoutQq' and method 'onViewClicked'");
        target.layoutQq = Utils.castView(viewQqLayout, R.id.layout_qq, "field 'layoutQq'", RelativeLayout.class);
        qqLayout = viewQqLayout;
        viewQqLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // Same layout for the Weibo row: the icon and label without listeners, then the button and
        // the layout with them.
        target.iconWeibo = Utils.findRequiredViewAsType(source, R.id.icon_weibo, "field 'iconWeibo'", IconTextView.class);
        target.tvWeibo = Utils.findRequiredViewAsType(source, R.id.tv_weibo, "field 'tvWeibo'", TextView.class);

        View viewBindViboButton = Utils.findRequiredView(source, R.id.btn_bind_weibo, "field 'btnBindWeibo' and method 'onViewClicked'");
        target.btnBindWeibo = Utils.castView(viewBindViboButton, R.id.btn_bind_weibo, "field 'btnBindWeibo'", Button.class);
        bindWeiboButton = viewBindViboButton;
        viewBindViboButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        View viewWeiboLayout = Utils.findRequiredView(source, R.id.layout_weibo, "field 'layoutWeibo' and method 'onViewClicked'");
        target.layoutWeibo = Utils.castView(viewWeiboLayout, R.id.layout_weibo, "field 'layoutWeibo'", RelativeLayout.class);
        weiboLayout = viewWeiboLayout;
        viewWeiboLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // The WeChat row repeats the same four views: icon, label, button and layout.
        target.iconWechat = Utils.findRequiredViewAsType(source, R.id.icon_wechat, "field 'iconWechat'", IconTextView.class);
        target.tvWechat = Utils.findRequiredViewAsType(source, R.id.tv_wechat, "field 'tvWechat'", TextView.class);
        View viewBindWechatButton = Utils.findRequiredView(source, R.id.btn_bind_wechat, "field 'btnBindWechat' and method 'onViewClicked'");
        target.btnBindWechat = Utils.castView(viewBindWechatButton, R.id.btn_bind_wechat, "field 'btnBindWechat'", Button.class);
        bindWechatButton = viewBindWechatButton;
        viewBindWechatButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        View viewWechatLayout = Utils.findRequiredView(source, R.id.layout_wechat, "field 'layoutWechat' and method 'onViewClicked'");
        target.layoutWechat = Utils.castView(viewWechatLayout, R.id.layout_wechat, "field 'layoutWechat'", RelativeLayout.class);
        wechatLayout = viewWechatLayout;
        viewWechatLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // Bound last and only as fields; they take no clicks.
        target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", ScrollView.class);
        target.layoutAll = Utils.findRequiredViewAsType(source, R.id.layout_all, "field 'layoutAll'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserSettingActivity target = this.activity;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so a second call fails at the check above instead of reaching stored
        // views that are already null.
        this.activity = null;

        // Drops the activity's references to the old view hierarchy so that it can be collected.
        target.imageAvatar = null;
        target.iconAvatarSet = null;
        target.layoutAvatar = null;
        target.pivEmail = null;
        target.pivName = null;
        target.pivNick = null;
        target.pivSex = null;
        target.pivBirthday = null;
        target.pivGrades = null;
        target.pivPlace = null;
        target.pivSchool = null;
        target.iconQq = null;
        target.tvQq = null;
        target.btnBindQq = null;
        target.layoutQq = null;
        target.iconWeibo = null;
        target.tvWeibo = null;
        target.btnBindWeibo = null;
        target.layoutWeibo = null;
        target.iconWechat = null;
        target.tvWechat = null;
        target.btnBindWechat = null;
        target.layoutWechat = null;
        target.scrollview = null;
        target.layoutAll = null;

        // Each listener is removed through the view kept in this object, since the activity's
        // fields are already null; this breaks the link from a view that outlives the binding back
        // to the captured activity.
        emailItem.setOnClickListener(null);
        emailItem = null;
        nameItem.setOnClickListener(null);
        nameItem = null;
        nickItem.setOnClickListener(null);
        nickItem = null;
        sexItem.setOnClickListener(null);
        sexItem = null;
        birthdayItem.setOnClickListener(null);
        birthdayItem = null;
        gradesItem.setOnClickListener(null);
        gradesItem = null;
        placeItem.setOnClickListener(null);
        placeItem = null;
        schoolItem.setOnClickListener(null);
        schoolItem = null;
        bindQqButton.setOnClickListener(null);
        bindQqButton = null;
        qqLayout.setOnClickListener(null);
        qqLayout = null;
        bindWeiboButton.setOnClickListener(null);
        bindWeiboButton = null;
        weiboLayout.setOnClickListener(null);
        weiboLayout = null;
        bindWechatButton.setOnClickListener(null);
        bindWechatButton = null;
        wechatLayout.setOnClickListener(null);
        wechatLayout = null;
    }
}
