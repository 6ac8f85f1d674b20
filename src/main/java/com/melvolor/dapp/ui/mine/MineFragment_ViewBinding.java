/*
 * Binds MineFragment's profile, sign-in and menu views from a supplied root view and routes
 * fourteen clickable views to one onClick(View), which receives the clicked view. Eleven of those
 * clickables also become fragment fields; mine_leftb, mine_rightb and mine_my_team exist here only
 * as listener sources. The fourteen private View fields let unbind() remove every listener after
 * clearing the fragment's sixteen fields, and unbind() succeeds only once.
 */
package com.melvolor.dapp.ui.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvolor.dapp.R;

/**
 * Binds the MineFragment fields and onClick by id; unbind() clears them again.
 */
public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  /**
   * There is one reference per clickable view, used only by unbind(). For leftb, rightb and
   * my-team, these are the only references the binding keeps to those views.
   */
  private View mineHeadView;
  private View mineNameView;
  private View mineIdView;
  private View mineLeftView;
  private View mineRightView;
  private View mineLeftbView;
  private View mineRightbView;
  private View mineFriendView;
  private View mineMyTeamView;
  private View mineShareView;
  private View mineDownloadView;
  private View mineFeedbackView;
  private View mineSettingView;
  private View upgradeView;

  /**
   * Only the two-argument constructor exists, so the fragment must pass its inflated root. Every
   * id below is required, so a layout missing any of them throws here.
   */
  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // The head image, name and id each get a field and a listener. All of them feed onClick with
    // the view, so the fragment tells them apart by the view or its id.
    view = Utils.findRequiredView(source, R.id.mine_head, "field 'mineHead' and method 'onClick'");
    target.mineHead = Utils.castView(view, R.id.mine_head, "field 'mineHead'", ImageView.class);
    mineHeadView = view;
    // DebouncingOnClickListener drops clicks that arrive before the main thread runs its next
    // queued task, across all debounced views. If two menu items are tapped within that window,
    // only the first reaches onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_name, "field 'mineName' and method 'onClick'");
    target.mineName = Utils.castView(view, R.id.mine_name, "field 'mineName'", TextView.class);
    mineNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_id, "field 'mineId' and method 'onClick'");
    target.mineId = Utils.castView(view, R.id.mine_id, "field 'mineId'", TextView.class);
    mineIdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The left and right views are TextView fields as well as click sources. Their cast throws if
    // the layout gives them an incompatible widget type.
    view = Utils.findRequiredView(source, R.id.mine_left, "field 'mineLeft' and method 'onClick'");
    target.mineLeft = Utils.castView(view, R.id.mine_left, "field 'mineLeft'", TextView.class);
    mineLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_right, "field 'mineRight' and method 'onClick'");
    target.mineRight = Utils.castView(view, R.id.mine_right, "field 'mineRight'", TextView.class);
    mineRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The sign-in count, label and container are bound here without listeners.
    target.mineSignNum = Utils.findRequiredViewAsType(source, R.id.mine_sign_num, "field 'mineSignNum'", TextView.class);
    target.mineSign = Utils.findRequiredViewAsType(source, R.id.mine_sign, "field 'mineSign'", TextView.class);
    target.mineSignContainer = Utils.findRequiredViewAsType(source, R.id.mine_sign_container, "field 'mineSignContainer'", LinearLayout.class);
    // Friend, share, download, feedback and setting follow the same pattern of one lookup, a
    // TextView cast, a kept reference and a debounced listener.
    view = Utils.findRequiredView(source, R.id.mine_friend, "field 'mineFriend' and method 'onClick'");
    target.mineFriend = Utils.castView(view, R.id.mine_friend, "field 'mineFriend'", TextView.class);
    mineFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_share, "field 'mineShare' and method 'onClick'");
    target.mineShare = Utils.castView(view, R.id.mine_share, "field 'mineShare'", TextView.class);
    mineShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_download, "field 'mineDownload' and method 'onClick'");
    target.mineDownload = Utils.castView(view, R.id.mine_download, "field 'mineDownload'", TextView.class);
    mineDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_feedback, "field 'mineFeedback' and method 'onClick'");
    target.mineFeedback = Utils.castView(view, R.id.mine_feedback, "field 'mineFeedback'", TextView.class);
    mineFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_setting, "field 'mineSetting' and method 'onClick'");
    target.mineSetting = Utils.castView(view, R.id.mine_setting, "field 'mineSetting'", TextView.class);
    mineSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The divider image and grade text are display-only fields.
    target.mMineDownloadDivider = Utils.findRequiredViewAsType(source, R.id.mine_download_divider, "field 'mMineDownloadDivider'", ImageView.class);
    target.mineGrade = Utils.findRequiredViewAsType(source, R.id.mine_grade, "field 'mineGrade'", TextView.class);
    // The upgrade view is cast to Button, unlike the other clickable views, which are cast to
    // TextView or ImageView. A layout declaring an incompatible type under upgrade fails the cast.
    view = Utils.findRequiredView(source, R.id.upgrade, "field 'upgrade' and method 'onClick'");
    target.upgrade = Utils.castView(view, R.id.upgrade, "field 'upgrade'", Button.class);
    upgradeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These three ids have no fragment field, so the description mentions only the method.
    // mineLeftbView, mineRightbView and mineMyTeamView are the only handles unbind() has for them.
    view = Utils.findRequiredView(source, R.id.mine_leftb, "method 'onClick'");
    mineLeftbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_rightb, "method 'onClick'");
    mineRightbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mine_my_team, "method 'onClick'");
    mineMyTeamView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // A second unbind() finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's sixteen fields are cleared first. The kept views below let listener removal
    // go ahead even though the fragment's references are gone.
    target.mineHead = null;
    target.mineName = null;
    target.mineId = null;
    target.mineLeft = null;
    target.mineRight = null;
    target.mineSignNum = null;
    target.mineSign = null;
    target.mineSignContainer = null;
    target.mineFriend = null;
    target.mineShare = null;
    target.mineDownload = null;
    target.mineFeedback = null;
    target.mineSetting = null;
    target.mMineDownloadDivider = null;
    target.mineGrade = null;
    target.upgrade = null;

    // Removing each of the fourteen listeners releases the anonymous objects that capture the
    // fragment as target. Each kept reference is nulled right after its listener is removed.
    mineHeadView.setOnClickListener(null);
    mineHeadView = null;
    mineNameView.setOnClickListener(null);
    mineNameView = null;
    mineIdView.setOnClickListener(null);
    mineIdView = null;
    mineLeftView.setOnClickListener(null);
    mineLeftView = null;
    mineRightView.setOnClickListener(null);
    mineRightView = null;
    // leftb and rightb appear here in declaration order rather than binding order. Each call only
    // touches its own view.
    mineLeftbView.setOnClickListener(null);
    mineLeftbView = null;
    mineRightbView.setOnClickListener(null);
    mineRightbView = null;
    mineFriendView.setOnClickListener(null);
    mineFriendView = null;
    mineMyTeamView.setOnClickListener(null);
    mineMyTeamView = null;
    mineShareView.setOnClickListener(null);
    mineShareView = null;
    mineDownloadView.setOnClickListener(null);
    mineDownloadView = null;
    mineFeedbackView.setOnClickListener(null);
    mineFeedbackView = null;
    mineSettingView.setOnClickListener(null);
    mineSettingView = null;
    upgradeView.setOnClickListener(null);
    upgradeView = null;
  }
}
