// Stand-in for the phone (a screen and a finger), used by the start command stubs/phone/start.sh:
// it runs the app under Robolectric from its launcher activity through the real MyApplication,
// reads commands a line each (from the file named as the first argument, else standard input),
// acts on the screen as a finger would, and prints what the screen shows after each command.
// Not a test: the tests don't use it. Commands (# starts a comment):
//   tap <id-name or text>   click the view with that id name, or the clickable view showing that text
//   type <id-name> <text>   a touch on that view (an EditText), then the text put into it
//   back                    the back key
//   wait [ms]               let that much phone time pass (default 2000) while the network answers
//   show                    print the screen again
//   shot <file.png>         save a screenshot
//   enter <id-name>         the keyboard's action key (search, send, done...) on that field
//   hold <id-name or text> <ms>  a finger down on that view, held for ms, then lifted
//   rate <id-name> <stars>  a touch on a rating bar at the place of that many stars
//   pull <id-name>          a finger drags that view (a pull-to-refresh layout) down from its top
//   photo <file>            copy a picture file into the phone's gallery (Pictures)
//   tap <file name>         in the gallery app (the app's pick of an image): picks that picture
//   tap shutter             in the camera app (the app's image capture): takes the picture
//   push <title> <content> <custom_content json>  a push arrives (the push SDK's broadcast)
//   notification            a tap on the latest notification (its content intent)
//   network wifi|mobile|none  switch the connection, with the system's connectivity broadcast;
//                           with none no connection gets through (the proxy is a closed port)
//   tap <app name>          on the home screen, once the app has closed: opens it again (same process)
// As a phone: the clock starts 5 minutes after boot and passes no slower than real time while the
// screen settles (a wait or a hold passes its ms on the phone), typing shows the soft keyboard (the
// windows' visible frame loses the lower 2/5 of the screen until the app hides it), a tap on a
// disabled view does nothing, a shown SurfaceView gets its surface (lost when hidden), there are a
// back camera (720p) and mounted storage, the recorder leaves a file at its output path (a camera
// video with a frame the host can read), the media player takes any source as a plain 10 s clip
// with a 640x360 picture, view animations run as frames are drawn, a new notification is printed
// like a toast, and a finished screen's windows go. Its gallery and camera apps answer the app's
// picks of an image and image captures, and its media store scans the files that the system asks.
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.service.notification.StatusBarNotification;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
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
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = PhoneStandIn.Recorder.class)
public class PhoneStandIn {

    /**
     * The phone's recorder: what it recorded is in its output file when it stops; a video from the
     * camera is one the host's media reader knows: its length, a 48x48 picture and its middle frame.
     */
    @Implements(MediaRecorder.class)
    public static class Recorder extends ShadowMediaRecorder {
        private long started;

        @Implementation
        @Override
        protected void start() {
            super.start();
            started = SystemClock.uptimeMillis();
        }

        @Implementation
        @Override
        protected void stop() {
            super.stop();
            String path = getOutputPath();
            if (path == null) {
                return;
            }
            try {
                Files.write(new File(path).toPath(), new byte[1024]);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            if (getVideoSource() == MediaRecorder.VideoSource.CAMERA) {
                long length = SystemClock.uptimeMillis() - started;
                ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(length));
                ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "48");
                ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "48");
                ShadowMediaMetadataRetriever.addFrame(path, length * 1000 / 2, Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888));
            }
        }
    }

    /** The phone's gallery app: its pictures (the Pictures folder) by file name; the one tapped goes back as the pick, a file Uri. */
    public static class GalleryApp extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            LinearLayout list = new LinearLayout(this);
            list.setOrientation(LinearLayout.VERTICAL);
            File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles(File::isFile);
            if (files != null) {
                Arrays.sort(files);
                for (File file : files) {
                    TextView row = new TextView(this);
                    row.setText(file.getName());
                    row.setPadding(32, 32, 32, 32);
                    row.setOnClickListener(view -> {
                        setResult(RESULT_OK, new Intent().setData(Uri.fromFile(file)));
                        finish();
                    });
                    list.addView(row);
                }
            }
            if (list.getChildCount() == 0) {
                TextView none = new TextView(this);
                none.setText("No pictures");
                list.addView(none);
            }
            ScrollView scroll = new ScrollView(this);
            scroll.addView(list);
            setContentView(scroll);
        }
    }

    /** The phone's camera app: its shutter takes a 1280x720 picture into the intent's EXTRA_OUTPUT, else gives a small one in "data". */
    public static class CameraApp extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Button shutter = new Button(this);
            shutter.setText("shutter");
            shutter.setOnClickListener(view -> take());
            setContentView(shutter);
        }

        private void take() {
            Bitmap picture = Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888);
            picture.eraseColor(Color.GRAY);
            Uri output = getIntent().getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            if (output == null) {
                setResult(RESULT_OK, new Intent().putExtra("data", Bitmap.createScaledBitmap(picture, 160, 90, true)));
            } else {
                try (OutputStream out = getContentResolver().openOutputStream(output)) {
                    picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    setResult(RESULT_OK);
                } catch (IOException e) {
                    System.out.println("(the camera can't write " + output + ": " + e + ")");
                }
            }
            finish();
        }
    }

    /**
     * The phone's media store, as far as the system asks it: a camera intent's file Uri from an app
     * made for an Android before 11 goes through its scan (MediaStore.scanFile) for a content Uri,
     * which the camera opens to write the file.
     */
    public static class MediaProvider extends ContentProvider {
        private final List<File> files = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            if ("scan_file".equals(method)) {
                files.add(new File(arg));
                out.putParcelable(Intent.EXTRA_STREAM, ContentUris.withAppendedId(MediaStore.Files.getContentUri("external"), files.size()));
            }
            return out;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            int id = (int) ContentUris.parseId(uri);
            if (id < 1 || id > files.size()) {
                throw new FileNotFoundException(uri.toString());
            }
            return ParcelFileDescriptor.open(files.get(id - 1), ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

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
    private final List<SurfaceView> surfaces = new ArrayList<>();
    private int toastsSeen;
    private Notification notificationSeen;
    /** The window of the field typed into while the soft keyboard is up. */
    private View keyboardWindow;
    private int screenHeight;
    private Bitmap frame;
    /** The server stand-in's port, the proxy's while there is a network. */
    private String serverPort;

    @Test
    public void run() throws Exception {
        String file = System.getProperty("phone.commands", "");
        InputStream in = file.isEmpty() ? System.in : new FileInputStream(file);
        boolean echo = !file.isEmpty() || System.console() == null;
        ShadowView.setUseRealViewAnimations(true);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_720P, ShadowCamcorderProfile.createProfile(
                0, CamcorderProfile.QUALITY_720P, 2, 2, 2000000, 30, 1280, 720, 3, 96000, 44100, 1));
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            ReflectionHelpers.setField(shadow, "videoWidth", 640);
            ReflectionHelpers.setField(shadow, "videoHeight", 360);
        });
        // a phone booted some minutes ago
        ShadowSystemClock.advanceBy(Duration.ofMinutes(5));
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        launch(launcher, -1, null);
        settle(500);
        show();
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        String line;
        String label = RuntimeEnvironment.getApplication().getApplicationInfo()
                .loadLabel(RuntimeEnvironment.getApplication().getPackageManager()).toString();
        while ((line = reader.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            if (echo) {
                System.out.println("> " + line);
            }
            if (stack.isEmpty()) {
                // the phone's home screen: a tap on the app's name opens it again, in the same process
                if (line.equals("tap " + label)) {
                    launch(launcher, -1, null);
                    settle(500);
                    show();
                } else {
                    System.out.println("(the app is closed: the home screen shows " + label + ")");
                }
                continue;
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
                case "enter":
                    enter(arg);
                    settle(500);
                    break;
                case "hold":
                    int cut = arg.lastIndexOf(' ');
                    View held = cut < 0 ? null : find(arg.substring(0, cut).trim());
                    if (held != null) {
                        touch(held, held.getWidth() / 2f, held.getHeight() / 2f, 0, Long.parseLong(arg.substring(cut + 1)));
                    }
                    settle(500);
                    break;
                case "rate":
                    String[] idStars = arg.split("\\s+", 2);
                    rate(idStars[0], Float.parseFloat(idStars[1]));
                    settle(500);
                    break;
                case "pull":
                    View pulled = find(arg);
                    if (pulled != null) {
                        touch(pulled, pulled.getWidth() / 2f, 1, pulled.getRootView().getHeight() / 2f, 0);
                    }
                    settle(500);
                    break;
                case "photo":
                    photo(arg);
                    break;
                case "push":
                    String[] push = arg.split("\\s+", 3);
                    RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.tencent.android.tpush.action.PUSH_MESSAGE")
                            .setPackage(RuntimeEnvironment.getApplication().getPackageName()).putExtra("title", push[0])
                            .putExtra("content", push.length > 1 ? push[1] : "").putExtra("custom_content", push.length > 2 ? push[2] : ""));
                    settle(500);
                    break;
                case "notification":
                    openNotification();
                    settle(500);
                    break;
                case "network":
                    network(arg);
                    settle(500);
                    break;
                default:
                    System.out.println("commands: tap <id-name or text> | type <id-name> <text> | back | wait [ms] | show | shot <file.png>"
                            + " | enter <id-name> | hold <id-name or text> <ms> | rate <id-name> <stars> | pull <id-name> | photo <file>"
                            + " | push <title> <content> <custom_content> | notification | network wifi|mobile|none");
                    continue;
            }
            if (!stack.isEmpty()) {
                show();
            } else {
                System.out.println("(the app closed: the home screen shows " + label + ")");
            }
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
        String app = RuntimeEnvironment.getApplication().getPackageName();
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        String name;
        int mode = ActivityInfo.LAUNCH_MULTIPLE;
        if (info != null && info.activityInfo.packageName.equals(app)) {
            name = info.activityInfo.name;
            mode = info.activityInfo.launchMode;
        } else if (MediaStore.ACTION_IMAGE_CAPTURE.equals(intent.getAction())) {
            name = CameraApp.class.getName();
        } else if (Intent.ACTION_PICK.equals(intent.getAction()) && (MediaStore.Images.Media.EXTERNAL_CONTENT_URI.equals(intent.getData())
                || String.valueOf(intent.getType()).startsWith("image/"))) {
            name = GalleryApp.class.getName();
        } else {
            System.out.println("(opens outside the app: " + intent + ")");
            return;
        }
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
        Intent start = new Intent(intent).setClassName(app, name);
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

    /**
     * Lets the phone's clock run for ms, following the activities, in steps of at least 20 ms: each
     * step moves the clock by the real time since the last one, so the phone's time passes no slower
     * than the user's (and the server's answers come in that time).
     */
    private void settle(long ms) throws InterruptedException {
        long passed = 0;
        long last = System.currentTimeMillis();
        do {
            long now = System.currentTimeMillis();
            long step = Math.max(20, now - last);
            last = now;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
            passed += step;
            follow();
            surfaces();
            if (!stack.isEmpty()) {
                keyboard();
                draw();
            }
            Thread.sleep(20);
        } while (passed < ms && !stack.isEmpty());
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

    /**
     * The windows on screen: the top activity's, then the shown dialogs and popups above it: its own
     * (also those added before its window) and those of no activity; other screens' windows are
     * below it, and a finished screen's are gone.
     */
    private List<View> windows() {
        View decor = top().activity.getWindow().getDecorView();
        List<View> windows = new ArrayList<>();
        windows.add(decor);
        for (View window : WindowManagerGlobal.getInstance().getWindowViews()) {
            Activity owner = owner(window.getContext());
            if (window.isShown() && (owner == null || owner == top().activity)
                    && ((WindowManager.LayoutParams) window.getLayoutParams()).type != WindowManager.LayoutParams.TYPE_BASE_APPLICATION) {
                windows.add(window);
            }
        }
        return windows;
    }

    private static Activity owner(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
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
        StatusBarNotification latest = latestNotification();
        if (latest != null && latest.getNotification() != notificationSeen) {
            notificationSeen = latest.getNotification();
            System.out.println("notification: " + notificationSeen.extras.getCharSequence(Notification.EXTRA_TITLE)
                    + ": " + notificationSeen.extras.getCharSequence(Notification.EXTRA_TEXT));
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
                if (at.isEnabled()) {
                    at.performClick();
                } else {
                    System.out.println("('" + target + "' is disabled)");
                }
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

    /** A finger on the field, then the text typed into it. */
    private void type(String id, String text) throws InterruptedException {
        View view = find(id);
        if (view instanceof TextView) {
            touch(view, view.getWidth() / 2f, view.getHeight() / 2f, 0, 0);
            view.requestFocus();
            if (view.onCheckIsTextEditor()) {
                keyboardWindow = view.getRootView();
                ((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(view, 0);
            }
            ((TextView) view).setText(text);
            if (view instanceof EditText) {
                ((EditText) view).setSelection(((EditText) view).length());
            }
        } else if (view != null) {
            System.out.println("('" + id + "' takes no text)");
        }
    }

    /** The keyboard's action key: the field's editor action, or the enter key (to the focused field) where it has none. */
    private void enter(String id) {
        View view = find(id);
        if (view == null || !view.onCheckIsTextEditor()) {
            if (view != null) {
                System.out.println("('" + id + "' takes no text)");
            }
            return;
        }
        view.requestFocus();
        EditorInfo info = new EditorInfo();
        InputConnection connection = view.onCreateInputConnection(info);
        int action = info.imeOptions & EditorInfo.IME_MASK_ACTION;
        if ((info.imeOptions & EditorInfo.IME_FLAG_NO_ENTER_ACTION) != 0 || action == EditorInfo.IME_ACTION_NONE) {
            view.getRootView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
            view.getRootView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        } else {
            connection.performEditorAction(action);
        }
    }

    /** A finger down at (x, y) of the view, moved down by dy, held for ms and lifted: touch events through its window. */
    private void touch(View view, float x, float y, float dy, long ms) throws InterruptedException {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        View window = view.getRootView();
        x += at[0];
        y += at[1];
        long down = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; dy != 0 && i <= 10; i++) {
            settle(20);
            window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        settle(ms);
        window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    private void rate(String id, float stars) throws InterruptedException {
        View view = find(id);
        if (!(view instanceof RatingBar)) {
            if (view != null) {
                System.out.println("('" + id + "' is no rating bar)");
            }
            return;
        }
        int width = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
        touch(view, view.getPaddingLeft() + width * (stars - 0.1f) / ((RatingBar) view).getNumStars(), view.getHeight() / 2f, 0, 0);
    }

    // ---- the system ----

    /** The gallery: the picture folder of the shared storage, where the media scanner finds pictures. */
    private static void photo(String path) throws IOException {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        File copy = new File(pictures, new File(path).getName());
        Files.copy(new File(path).toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
        System.out.println("(in the gallery: " + copy + ")");
    }

    private static StatusBarNotification latestNotification() {
        StatusBarNotification latest = null;
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        for (StatusBarNotification posted : shadowOf(manager).getActiveNotifications()) {
            if (latest == null || posted.getNotification().when >= latest.getNotification().when) {
                latest = posted;
            }
        }
        return latest;
    }

    private static void openNotification() throws PendingIntent.CanceledException {
        StatusBarNotification latest = latestNotification();
        if (latest == null || latest.getNotification().contentIntent == null) {
            System.out.println("(no notification to open)");
            return;
        }
        latest.getNotification().contentIntent.send();
        if ((latest.getNotification().flags & Notification.FLAG_AUTO_CANCEL) != 0) {
            ((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE))
                    .cancel(latest.getTag(), latest.getId());
        }
    }

    /**
     * Switches the connection. With none no connection gets through: the proxy settings (the way to
     * the server stand-in) point at a closed port until a network is back.
     */
    private void network(String kind) throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        int type = "wifi".equals(kind) ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE;
        if (serverPort == null) {
            serverPort = System.getProperty("http.proxyPort");
        }
        String port = serverPort;
        if ("none".equals(kind)) {
            try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
                port = String.valueOf(closed.getLocalPort());
            }
        }
        System.setProperty("http.proxyPort", port);
        System.setProperty("https.proxyPort", port);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo("none".equals(kind) ? null
                : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /** Shown SurfaceViews get their surface (created, then sized); those no longer shown lose it. */
    private void surfaces() {
        List<SurfaceView> shown = new ArrayList<>();
        for (View window : stack.isEmpty() ? new ArrayList<View>() : windows()) {
            for (View view : shown(window)) {
                if (view instanceof SurfaceView) {
                    shown.add((SurfaceView) view);
                }
            }
        }
        for (SurfaceView view : new ArrayList<>(surfaces)) {
            if (!shown.contains(view)) {
                surfaces.remove(view);
                for (SurfaceHolder.Callback callback : new ArrayList<>(shadowOf(view).getFakeSurfaceHolder().getCallbacks())) {
                    callback.surfaceDestroyed(view.getHolder());
                }
            }
        }
        for (SurfaceView view : shown) {
            if (!surfaces.contains(view)) {
                surfaces.add(view);
                for (SurfaceHolder.Callback callback : new ArrayList<>(shadowOf(view).getFakeSurfaceHolder().getCallbacks())) {
                    callback.surfaceCreated(view.getHolder());
                }
                shadowOf(view).getFakeSurfaceHolder().emitSurfaceChanged(PixelFormat.OPAQUE, view.getWidth(), view.getHeight());
            }
        }
    }

    /**
     * While the soft keyboard is up over the window typed into, it covers the lower 2/5 of the screen:
     * the windows' visible display frame (the display's app area here) leaves it out.
     */
    private void keyboard() {
        List<View> windows = windows();
        InputMethodManager input = (InputMethodManager) RuntimeEnvironment.getApplication().getSystemService(Context.INPUT_METHOD_SERVICE);
        boolean up = shadowOf(input).isSoftInputVisible() && windows.contains(keyboardWindow);
        Display display = ShadowDisplay.getDefaultDisplay();
        if (screenHeight == 0) {
            screenHeight = display.getHeight();
        }
        int visible = up ? screenHeight * 3 / 5 : screenHeight;
        if (display.getHeight() != visible) {
            shadowOf(display).setHeight(visible);
            for (View window : windows) {
                window.requestLayout();
            }
        }
    }

    private void back() {
        List<View> windows = windows();
        if (windows.size() > 1) {
            View window = windows.get(windows.size() - 1);
            window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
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

    /** Draws the windows as the screen shows them, a frame at the clock's time; drawing also moves scrolls and animations on. */
    private Bitmap draw() {
        List<View> windows = windows();
        for (View window : windows) {
            ReflectionHelpers.setField(ReflectionHelpers.getField(window, "mAttachInfo"), "mDrawingTime", SystemClock.uptimeMillis());
        }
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
