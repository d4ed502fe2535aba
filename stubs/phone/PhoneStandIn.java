// Stand-in for the phone (a screen and a finger), used by the start command stubs/phone/start.sh:
// it runs the app under Robolectric from its launcher activity through the real MyApplication,
// reads commands a line each (from the file named as the first argument, else standard input),
// acts on the screen as a finger would, and prints what the screen shows after each command.
// Not a test: the tests don't use it. Commands (# starts a comment):
//   tap <id-name or text>   click the view with that id name, or the clickable view showing that text
//   type <id-name> <text>   put the text into that view (an EditText)
//   back                    the back key
//   wait [ms]               let that much time pass (default 2000) while the network answers
//   show                    print the screen again
//   shot <file.png>         save a screenshot
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PhoneStandIn {

    /** Runs the phone inside Robolectric's sandbox; args: a command file, or none for standard input. */
    public static void main(String[] args) {
        if (args.length > 0) {
            System.setProperty("phone.commands", args[0]);
        }
        Result result = new JUnitCore().run(PhoneStandIn.class);
        for (Failure failure : result.getFailures()) {
            System.out.println("the app stopped: " + failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** An activity on the back stack, and how it was started. */
    private static class Screen {
        ActivityController<? extends Activity> controller;
        Activity activity;
        Intent intent;
        int requestCode;
        Screen caller;
    }

    private final Deque<Screen> stack = new ArrayDeque<>();
    private int toastsSeen;
    private Bitmap frame;

    @Test
    public void run() throws Exception {
        String file = System.getProperty("phone.commands", "");
        InputStream in = file.isEmpty() ? System.in : new FileInputStream(file);
        boolean echo = !file.isEmpty() || System.console() == null;
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        launch(launcher, -1, null);
        settle(500);
        show();
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        String line;
        while (!stack.isEmpty() && (line = reader.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            if (echo) {
                System.out.println("> " + line);
            }
            String[] words = line.split("\\s+", 2);
            String arg = words.length > 1 ? words[1] : "";
            switch (words[0]) {
                case "tap":
                    tap(arg);
                    settle(500);
                    break;
                case "type":
                    String[] idText = arg.split("\\s+", 2);
                    type(idText[0], idText.length > 1 ? idText[1] : "");
                    settle(500);
                    break;
                case "back":
                    back();
                    settle(500);
                    break;
                case "wait":
                    settle(arg.isEmpty() ? 2000 : Long.parseLong(arg));
                    break;
                case "show":
                    break;
                case "shot":
                    shot(arg);
                    break;
                default:
                    System.out.println("commands: tap <id-name or text> | type <id-name> <text> | back | wait [ms] | show | shot <file.png>");
                    continue;
            }
            if (!stack.isEmpty()) {
                show();
            }
        }
        if (stack.isEmpty()) {
            System.out.println("(the app closed)");
        }
    }

    // ---- the activities: started ones come on top, finished ones go ----

    private Screen top() {
        return stack.peek();
    }

    private void launch(Intent intent, int requestCode, Screen caller) {
        if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
            allow(intent, caller);
            return;
        }
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        if (info == null || !info.activityInfo.packageName.equals(RuntimeEnvironment.getApplication().getPackageName())) {
            System.out.println("(opens outside the app: " + intent + ")");
            return;
        }
        String name = info.activityInfo.name;
        int mode = info.activityInfo.launchMode;
        boolean clearTop = (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 || mode == ActivityInfo.LAUNCH_SINGLE_TASK;
        boolean singleTop = (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0 || mode != ActivityInfo.LAUNCH_MULTIPLE;
        Screen existing = null;
        for (Screen screen : stack) {
            if (screen.activity.getClass().getName().equals(name)) {
                existing = screen;
                break;
            }
        }
        if (existing != null && singleTop && (clearTop || existing == top())) {
            boolean below = existing != top();
            while (top() != existing) {
                stack.pop().controller.pause().stop().destroy();
            }
            existing.controller.newIntent(intent);
            if (below) {
                existing.controller.restart().resume();
            }
            return;
        }
        Screen screen = new Screen();
        screen.intent = intent;
        screen.requestCode = requestCode;
        screen.caller = caller;
        Intent start = new Intent(intent).setClassName(info.activityInfo.packageName, name);
        try {
            Class<? extends Activity> type = Class.forName(name).asSubclass(Activity.class);
            if (caller != null) {
                caller.controller.pause();
            }
            screen.controller = Robolectric.buildActivity(type, start);
            screen.activity = screen.controller.get();
            stack.push(screen);
            screen.controller.setup();
            if (caller != null) {
                caller.controller.stop();
            }
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The system's permission question: the user allows. */
    private void allow(Intent request, Screen caller) {
        String[] names = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        int[] results = new int[names.length];
        Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
        System.out.println("(the app asks for " + Arrays.toString(names) + ": allowed)");
        shadowOf(caller.activity).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
    }

    /** The activity on top finished: back to the one below, with its result for the caller. */
    private void close() {
        Screen gone = stack.pop();
        ShadowActivity shadow = shadowOf(gone.activity);
        gone.controller.pause();
        if (gone.requestCode >= 0 && gone.caller != null && stack.contains(gone.caller)) {
            shadowOf(gone.caller.activity).receiveResult(gone.intent, shadow.getResultCode(), shadow.getResultIntent());
        }
        if (!stack.isEmpty()) {
            top().controller.restart().resume();
        }
        gone.controller.stop().destroy();
    }

    /** Lets the phone's clock run for ms (in real time too, for the server's answers), following the activities. */
    private void settle(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            follow();
            if (!stack.isEmpty()) {
                draw();
            }
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end && !stack.isEmpty());
    }

    private void follow() {
        while (!stack.isEmpty()) {
            ShadowActivity.IntentForResult started = shadowOf(top().activity).getNextStartedActivityForResult();
            if (started != null) {
                launch(started.intent, started.requestCode, top());
            } else if (top().activity.isFinishing()) {
                close();
            } else {
                return;
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    // ---- what the screen shows ----

    /** The windows on screen: the top activity's, then the dialogs and popups above it. */
    private List<View> windows() {
        View decor = top().activity.getWindow().getDecorView();
        List<View> all = WindowManagerGlobal.getInstance().getWindowViews();
        List<View> windows = new ArrayList<>();
        windows.add(decor);
        for (int i = all.indexOf(decor) + 1; i < all.size(); i++) {
            if (all.get(i).isShown()) {
                windows.add(all.get(i));
            }
        }
        return windows;
    }

    private void show() {
        System.out.println("activity: " + top().activity.getClass().getName());
        List<View> windows = windows();
        for (int i = 0; i < windows.size(); i++) {
            if (i > 0) {
                ViewGroup.LayoutParams params = windows.get(i).getLayoutParams();
                boolean dialog = params instanceof WindowManager.LayoutParams
                        && ((WindowManager.LayoutParams) params).type == WindowManager.LayoutParams.TYPE_APPLICATION;
                System.out.println(dialog ? "dialog:" : "popup:");
            }
            List<String> lines = new ArrayList<>();
            texts(windows.get(i), lines);
            for (String text : lines) {
                System.out.println("  " + text);
            }
        }
        if (ShadowToast.shownToastCount() > toastsSeen) {
            toastsSeen = ShadowToast.shownToastCount();
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        System.out.println();
    }

    /**
     * Shown views in the order of the tree, without those outside their parent's bounds (other pages,
     * below a layout's end) or of no size; a scrolling view's content counts whole, a list's laid-out rows.
     */
    private static List<View> shown(View root) {
        List<View> views = new ArrayList<>();
        collect(root, views);
        return views;
    }

    private static void collect(View view, List<View> views) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        views.add(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                int left = child.getLeft() - group.getScrollX();
                int top = child.getTop() - group.getScrollY();
                if (group.getWidth() == 0 || (child.getWidth() > 0 && child.getHeight() > 0
                        && left < group.getWidth() && left + child.getWidth() > 0
                        && top < group.getHeight() && top + child.getHeight() > 0)) {
                    collect(child, views);
                }
            }
        }
    }

    private static void texts(View root, List<String> lines) {
        for (View view : shown(root)) {
            String text = text(view);
            if (view instanceof EditText) {
                CharSequence hint = ((EditText) view).getHint();
                lines.add("[" + idName(view) + "] " + (text.isEmpty() && hint != null ? "(" + hint + ")" : text));
            } else if (view instanceof CompoundButton) {
                lines.add((((CompoundButton) view).isChecked() ? "[x] " : "[ ] ") + (text.isEmpty() && view.getId() != View.NO_ID ? "(" + idName(view) + ")" : text));
            } else if (!text.isEmpty()) {
                lines.add(view.isSelected() ? text + " (selected)" : text);
            } else if (view.isClickable() && view.getId() != View.NO_ID && !hasText(view)) {
                lines.add("(" + idName(view) + ")");
            }
        }
    }

    private static String text(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString().trim();
        }
        CharSequence description = view.getContentDescription();
        return view instanceof ViewGroup || description == null ? "" : description.toString().trim();
    }

    private static boolean hasText(View view) {
        for (View inner : shown(view)) {
            if (!text(inner).isEmpty()) {
                return true;
            }
        }
        return false;
    }

    private static String idName(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return "#" + view.getId();
        }
    }

    // ---- the finger ----

    /** The view with that id name, else the one showing that text (whole, else in part), on the top window. */
    private View find(String target) {
        List<View> windows = windows();
        List<View> views = shown(windows.get(windows.size() - 1));
        for (View view : views) {
            if (view.getId() != View.NO_ID && target.equals(idName(view))) {
                return view;
            }
        }
        for (View view : views) {
            if (target.equals(text(view))) {
                return view;
            }
        }
        for (View view : views) {
            if (text(view).contains(target)) {
                return view;
            }
        }
        System.out.println("(no '" + target + "' on the top window)");
        return null;
    }

    private void tap(String target) {
        View view = find(target);
        for (View at = view; at != null; at = at.getParent() instanceof View ? (View) at.getParent() : null) {
            ViewParent parent = at.getParent();
            if (at.isClickable()) {
                at.performClick();
                return;
            }
            if (parent instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) parent;
                int position = list.getPositionForView(at);
                list.performItemClick(at, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        if (view != null) {
            System.out.println("('" + target + "' is not clickable)");
        }
    }

    private void type(String id, String text) {
        View view = find(id);
        if (view instanceof TextView) {
            view.requestFocus();
            ((TextView) view).setText(text);
            if (view instanceof EditText) {
                ((EditText) view).setSelection(((EditText) view).length());
            }
        } else if (view != null) {
            System.out.println("('" + id + "' takes no text)");
        }
    }

    private void back() {
        List<View> windows = windows();
        if (windows.size() > 1) {
            View window = windows.get(windows.size() - 1);
            window.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
            window.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
            return;
        }
        top().activity.onBackPressed();
    }

    private void shot(String path) throws Exception {
        Bitmap bitmap = draw();
        File file = new File(path);
        if (file.getAbsoluteFile().getParentFile() != null) {
            file.getAbsoluteFile().getParentFile().mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("(saved " + path + ", " + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
    }

    /** Draws the windows as the screen shows them; drawing also moves scrolls and animations on. */
    private Bitmap draw() {
        List<View> windows = windows();
        View decor = windows.get(0);
        if (decor.getWidth() == 0 || decor.getHeight() == 0) {
            return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        }
        if (frame == null || frame.getWidth() != decor.getWidth() || frame.getHeight() != decor.getHeight()) {
            frame = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(frame);
        canvas.drawColor(Color.WHITE);
        decor.draw(canvas);
        Rect screen = new Rect(0, 0, decor.getWidth(), decor.getHeight());
        for (View window : windows.subList(1, windows.size())) {
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
            if ((params.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                canvas.drawColor(Color.argb((int) (params.dimAmount * 255), 0, 0, 0));
            }
            Rect at = new Rect();
            Gravity.apply(params.gravity, window.getWidth(), window.getHeight(), screen, params.x, params.y, at);
            canvas.save();
            canvas.translate(at.left, at.top);
            window.draw(canvas);
            canvas.restore();
        }
        return frame;
    }
}
