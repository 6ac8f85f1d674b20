// Stand-in for XPopup's PopupAnimator (com.lxj.xpopup.animator), written for this app: the type
// popups name for their animation; the stand-in shows popups without one.
package com.lxj.xpopup.animator;

public abstract class PopupAnimator {
}
