package com.melvolor.dapp;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.Backend;

/** Drives the app as a user would: the backend stand-in answers, the main looper is run until the screen shows a result. */
public final class Ui {

    /**
     * The account most tests log in with. After Backend.reset() it logs in as user 10000001, as
     * AccountTest asserts.
     */
    public static final String PHONE = "13800000001";
    public static final String PASSWORD = "123456";

    private Ui() {
    }

    /** A fresh backend state and the permissions the app asks for at launch granted. */
    public static void begin() {
        // Every test starts from the same backend data, so the ids, codes and counts asserted here
        // don't depend on what an earlier test changed.
        Backend.start();
        Backend.reset();
        // Granted up front so a launch doesn't stop at a permission request. Tests that need a
        // refusal deny permissions after begin().
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // ButterKnife ignores clicks until the last click's posted re-enable runs; a test that ended first leaves them off.
        // FileProvider keeps the folders of the first test's storage.
        // The default EventBus keeps the fragments of earlier tests' screens registered.
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
            // With the cache emptied, the next FileProvider lookup builds its roots again from
            // this test's storage.
            java.lang.reflect.Field roots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((java.util.Map<?, ?>) roots.get(null)).clear();
            // With defaultInstance null, the next EventBus.getDefault() builds a new bus with no
            // registered subscribers.
            java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            // If a library renames one of these private fields, every test fails here instead of
            // carrying state over.
            throw new AssertionError(e);
        }
    }

    public static <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() runs the activity up to resumed and visible. The idle then runs what those steps
        // posted, so the first screen is ready on return.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Opens the screen that the last startActivity asked for. */
    public static Activity next(Activity from) {
        // Each call takes the next queued intent. A second call for the same start returns null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) fail("no screen was opened");
        try {
            // Only explicit intents can be followed, because the class comes from the intent's
            // component name.
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return open(type, intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    public static void idle() {
        // Runs only the tasks due at the looper's current time. Delayed tasks wait for idleFor, as
        // AccountTest.seconds uses.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds; network answers arrive on it. */
    public static void until(BooleanSupplier condition) {
        // Wall-clock time, because HTTP answers come from real threads and the looper clock
        // doesn't advance them.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) return;
            // The condition is checked before the deadline, so a condition that already holds
            // still returns after 15 s.
            if (System.currentTimeMillis() > end) fail("timed out waiting for the screen");
            try {
                // Gives the network threads time between rounds, at most about 750 rounds in 15 s.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static void untilToast(String text) {
        // Only the latest toast counts. A matching toast already replaced by another one never
        // satisfies this.
        until(() -> text.equals(toast()));
    }

    public static String toast() {
        // Null when no toast has been shown. untilToast calls text.equals on it, so null is
        // handled there.
        return ShadowToast.getTextOfLatestToast();
    }

    /** The shown TextView whose text is exactly the given one, or null. */
    public static TextView find(View root, String text) {
        // Returns the first match in depth-first order. Views inside hidden parents are never
        // searched.
        for (TextView view : texts(root)) {
            if (text.equals(view.getText().toString())) return view;
        }
        return null;
    }

    public static TextView find(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    public static void click(Activity activity, String text) {
        click(activity.getWindow().getDecorView(), text);
    }

    public static void click(View root, String text) {
        TextView view = find(root, text);
        if (view == null) fail("no \"" + text + "\" on the screen; it shows " + shown(root));
        // Labels are often plain TextViews inside a clickable row. This climbs to the first
        // clickable ancestor, and stops at the root even if the root isn't clickable.
        View target = view;
        while (!target.isClickable() && target.getParent() instanceof View) target = (View) target.getParent();
        target.performClick();
        // Runs the click's posted work before the test checks the result.
        idle();
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The shown TextViews below root, in layout order. */
    public static List<TextView> texts(View root) {
        List<TextView> found = new ArrayList<>();
        collect(root, found);
        return found;
    }

    public static List<String> shown(View root) {
        List<String> words = new ArrayList<>();
        for (TextView view : texts(root)) {
            // Empty texts are skipped, so the lists hold only words a user would see.
            if (view.getText().length() > 0) words.add(view.getText().toString());
        }
        return words;
    }

    public static List<String> shown(Activity activity) {
        return shown(activity.getWindow().getDecorView());
    }

    /** Every row's texts, scrolling the list through all its rows. */
    public static List<String> rows(RecyclerView list) {
        List<String> words = new ArrayList<>();
        // The item count is read on each round, so rows added while scrolling are included. Each
        // row is scrolled in first, because only laid-out rows have views.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) words.addAll(shown(row(list, i)));
        return words;
    }

    /** The view of a list's row, scrolled into place. */
    public static View row(RecyclerView list, int position) {
        // The measure and layout done by hand make the scroll take effect now, so the holder for
        // the position exists. Height is at least 1280 px, the screen of 640dp at xhdpi, so a list
        // not yet laid out still binds rows.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(Math.max(list.getHeight(), 1280), View.MeasureSpec.EXACTLY));
        list.layout(0, 0, list.getWidth(), Math.max(list.getHeight(), 1280));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A finger's drag over the middle of the view, down by dy pixels (up when negative), in small steps. */
    private static void drag(View view, float dy) {
        long time = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        // The drag is centred on the middle. For height 1000 and dy -500, it goes from y 750 to y
        // 250.
        float y = view.getHeight() / 2f - dy / 2;
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves of dy/10 each, stamped 50 ms apart, with the up at 550 ms. Only the event
        // times advance, not the clock.
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 50, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 550, MotionEvent.ACTION_UP, x, y + dy, 0));
        idle();
    }

    /** Drags the list to its top, then on past it, as a user refreshes it. */
    public static void pullDown(View refresh) {
        pull(refresh, -1);
    }

    /** Drags the list to its end, then on past it, as a user loads the next page. */
    public static void pullUp(View refresh) {
        pull(refresh, 1);
    }

    private static void pull(View refresh, int direction) {
        // Half the view's height, with the finger moving against the scroll direction. pullDown on
        // a 1280 px view drags 640 px down.
        float dy = -direction * refresh.getHeight() / 2f;
        // Drags while anything inside can still scroll that way. The cap of 100 stops a list that
        // keeps growing from looping forever.
        for (int i = 0; i < 100 && scrolls(refresh, direction); i++) drag(refresh, dy);
        // The extra drag goes past the edge, and it is this drag that starts the refresh or the
        // next page.
        drag(refresh, dy);
    }

    /** Whether a list or scroll view below the view can still scroll that way (-1 up, 1 down). */
    private static boolean scrolls(View view, int direction) {
        // A hidden view ends the search with its subtree. A non-group view counts as unable to
        // scroll.
        if (!(view instanceof ViewGroup) || view.getVisibility() != View.VISIBLE) return false;
        if (view.canScrollVertically(direction)) return true;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            if (scrolls(((ViewGroup) view).getChildAt(i), direction)) return true;
        }
        return false;
    }

    /** Hosts a fragment that no screen of the app hosts directly in a support FragmentActivity. */
    public static android.support.v4.app.FragmentActivity host(android.support.v4.app.Fragment fragment) {
        android.support.v4.app.FragmentActivity activity = Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class).setup().get();
        // commitNow, so the fragment's view exists when this returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle();
        return activity;
    }

    /** Logs in through the log-in screen, as Dapp.isLogin sends a guest there. */
    public static void login(String phone, String password) {
        Activity login = open(com.melvolor.dapp.ui.account.LoginActivity.class);
        type(login, R.id.login_phone, phone);
        type(login, R.id.login_password, password);
        login.findViewById(R.id.login_submit).performClick();
        // A failed log-in leaves the screen open, so this times out after 15 s.
        until(login::isFinishing);
    }

    /** Installs an app that takes shared links and pictures, so the share sheet (Umeng stand-in) has a target. */
    public static void shareTarget() {
        ComponentName app = new ComponentName("com.example.share", "com.example.share.SendActivity");
        // ACTION_SEND with the DEFAULT category and these two MIME types. The shared links and
        // pictures resolve to the app only through this filter.
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        try {
            filter.addDataType("text/plain");
            filter.addDataType("image/png");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new AssertionError(e);
        }
        // The activity is added before its filter, and IfNotPresent lets a test call this twice.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(app);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(app, filter);
    }

    private static void collect(View view, List<TextView> found) {
        // Only the view's own flag is read. A hidden parent hides its subtree because the
        // recursion stops there.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) found.add((TextView) view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), found);
        }
    }
}
