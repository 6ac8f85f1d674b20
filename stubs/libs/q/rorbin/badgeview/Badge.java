// Stand-in for BadgeView's q.rorbin.badgeview.Badge: the chain type of QBadgeView.
package q.rorbin.badgeview;

public interface Badge {
    Badge bindTarget(android.view.View target);

    Badge setBadgeGravity(int gravity);

    /** "" shows a dot, null hides the badge. */
    Badge setBadgeText(String text);
}
