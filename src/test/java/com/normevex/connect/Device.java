/*
 * Static helpers that play the system's part in a Robolectric run. settle is the core: it
 * repeatedly idles the main looper and turns the service starts and stops the shadow application
 * recorded into ServiceController create, startCommand and destroy calls, keeping one controller
 * per service class. open, launch, follow and next build activities from intents, advance moves
 * looper time, and waitFor polls for work done on other threads. holdNetwork and releaseNetwork
 * share heldNetwork to pause RxJava's io work. The static state outlives a test and is reset only
 * when the Application object changes.
 */
package com.normevex.connect;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.normevex.connect.webservices.orchestra.OrchestraSession;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * The device side of a run under Robolectric: the launcher, the system's handling of started and
 * stopped services, the passing of time, and what the screen shows.
 */
public final class Device {
    /**
     * Running services, keyed by class name. A name is added when its first start is handled and
     * removed on stop or stopSelf, after which service() returns null.
     */
    private static final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    /**
     * The Application that services belongs to. Robolectric gives each test a new one, and settle
     * clears services when it changes so controllers from the previous test aren't reused.
     */
    private static Application servicesOf;
    /**
     * Counter for startCommand start ids. It is never reset, so ids keep rising across tests and
     * are always above 0.
     */
    private static int startId;
    /**
     * Tasks queued while the network is held. The list is synchronized because io work adds to it
     * from other threads while releaseNetwork copies it.
     */
    private static final List<Runnable> heldNetwork = Collections.synchronizedList(new ArrayList<>());

    private Device() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The app's own session singleton. */
    public static OrchestraSession session() {
        // Casts the Application to Initializer, so a run with another Application class throws
        // ClassCastException.
        return ((Initializer) app()).getSessionManager();
    }

    /** The session holds a valid licence window, as a licence the PBX granted leaves it. */
    public static void grantLicenceWindow() {
        // Passes the current time in whole seconds: 1700000000123 ms becomes 1700000000.
        session().setLicense(System.currentTimeMillis() / 1000);
    }

    /** The app's background network work waits from now on, until releaseNetwork. */
    public static void holdNetwork() {
        // Every io Scheduler requested from now on only adds its tasks to heldNetwork, so nothing
        // scheduled there runs until releaseNetwork. Work already running carries on. The handler
        // stays installed, even across tests, until it is released.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.from(heldNetwork::add));
    }

    /** Background network work runs again, the held work first, each on a thread of its own. */
    public static void releaseNetwork() {
        // The handler is removed first, so tasks the held work schedules go to the normal io
        // scheduler instead of back into the list.
        RxJavaPlugins.setIoSchedulerHandler(null);
        List<Runnable> held;
        // Copying and clearing happen under the list's lock, so a task added concurrently either
        // runs now or stays in the list, and is never dropped.
        synchronized (heldNetwork) {
            held = new ArrayList<>(heldNetwork);
            heldNetwork.clear();
        }
        for (Runnable work : held) {
            // Each task gets its own thread, so the held tasks run concurrently and may finish in
            // any order.
            new Thread(work).start();
        }
    }

    /** Opens the launcher activity as the home screen does, then follows the screens it hands on to. */
    public static Activity launch() {
        // Starts from the package's launcher intent and returns the last activity in the chain of
        // finished-and-forwarded screens.
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        return follow(open(intent));
    }

    public static Activity open(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // setup runs create, start, post-create, resume and visible, so the activity is on
            // screen when returned. settle then runs what it posted.
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            settle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** While the activity has finished after starting another one, that one comes up. */
    public static Activity follow(Activity activity) {
        Intent next;
        // Stops at the first activity that either isn't finishing or started nothing, so a
        // finishing activity with no next start is returned as it is.
        while (activity.isFinishing() && (next = shadowOf(activity).getNextStartedActivity()) != null) {
            activity = open(next);
        }
        return activity;
    }

    /** The next activity the app started, brought up. */
    public static Activity next(Activity from) {
        // Starts made from an application context are recorded on the application rather than the
        // activity, so both are checked. The result is null when neither started anything.
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            next = shadowOf(app()).getNextStartedActivity();
        }
        return next == null ? null : open(next);
    }

    /** Runs what is due on the main thread and every service start and stop the app asked for. */
    public static void settle() {
        // Compared by identity: a new Application means a new test, so the previous test's
        // controllers are dropped without being destroyed.
        if (servicesOf != app()) {
            services.clear();
            servicesOf = app();
        }
        ShadowApplication system = shadowOf(app());
        boolean busy = true;
        // Loops until a full pass finds no work, because each step can queue more. For example, a
        // started service may post main-looper work or stop another service.
        while (busy) {
            shadowOf(Looper.getMainLooper()).idle();
            busy = false;
            Intent stopped;
            // All pending stops are handled before the next start in the same pass.
            while ((stopped = system.getNextStoppedService()) != null) {
                destroy(stopped.getComponent().getClassName());
                busy = true;
            }
            // Only one start is taken per pass. The loop picks up the rest, idling the looper
            // between them.
            Intent started = system.getNextStartedService();
            if (started != null) {
                // Uses flags 0 and a fresh start id. The first start of a class creates the
                // service through serviceFor, and later starts reuse that instance, as Android
                // does.
                serviceFor(started).withIntent(started).startCommand(0, ++startId);
                busy = true;
            }
            // Iterates over a copy of the keys, because destroy removes entries from the map
            // during the loop. A service that called stopSelf is destroyed here.
            for (String name : new ArrayList<>(services.keySet())) {
                if (shadowOf(services.get(name).get()).isStoppedBySelf()) {
                    destroy(name);
                    busy = true;
                }
            }
        }
    }

    /**
     * Returns the controller for the intent's class and creates it on first use. create runs
     * onCreate, and the first intent becomes the controller's intent.
     */
    private static ServiceController<? extends Service> serviceFor(Intent intent) {
        String name = intent.getComponent().getClassName();
        ServiceController<? extends Service> controller = services.get(name);
        if (controller == null) {
            try {
                @SuppressWarnings("unchecked")
                Class<? extends Service> type = (Class<? extends Service>) Class.forName(name);
                controller = Robolectric.buildService(type, intent).create();
            } catch (ClassNotFoundException e) {
                throw new IllegalArgumentException(e);
            }
            services.put(name, controller);
        }
        return controller;
    }

    /**
     * The entry is removed and then destroy runs onDestroy. An unknown name does nothing, so a
     * stop for a service that never started is ignored.
     */
    private static void destroy(String name) {
        ServiceController<? extends Service> controller = services.remove(name);
        if (controller != null) {
            controller.destroy();
        }
    }

    /** The running instance of a service, or null. */
    public static <T extends Service> T service(Class<T> type) {
        // Looks up by fully qualified class name, the same key settle uses, so only a service
        // started under exactly that class matches.
        ServiceController<? extends Service> controller = services.get(type.getName());
        return controller == null ? null : type.cast(controller.get());
    }

    /** Lets the given time pass on the main thread, then settles. */
    public static void advance(long millis) {
        // idleFor moves the looper clock forward and runs the tasks due within that window, and
        // settle then handles the service requests they made. For example, advance(1000) runs a
        // task posted with an 800 ms delay but leaves one posted at 1500 ms pending.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        settle();
    }

    /** Settles until the condition holds: network answers arrive on other threads. */
    public static void waitFor(BooleanSupplier condition) {
        // Allows 20 s of wall-clock time. Each round settles, tests the condition and sleeps 20
        // ms, so there are at most about 1000 rounds.
        long end = System.currentTimeMillis() + 20_000;
        while (true) {
            settle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The condition is tested before the deadline, so a condition met in the last round
            // still passes.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The texts the screen shows, top to bottom; an empty field shows its hint. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // Invisible and gone views are skipped along with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An EditText with empty text reports its hint instead. Any other empty TextView
            // reports its empty text, which the next check leaves out.
            CharSequence shown = text.getText().length() == 0 && view instanceof EditText ? text.getHint() : text.getText();
            // Null and empty strings are left out, so the list holds only text that is actually
            // shown.
            if (shown != null && shown.length() > 0) {
                texts.add(shown.toString());
            }
        }
        // Children are visited depth first in child-index order. This matches top to bottom only
        // for layouts that stack their children in that order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** The first view of the type in the tree, or null. */
    public static <T extends View> T find(View view, Class<T> type) {
        // The view itself is checked before its children, depth first, so the first match in tree
        // order wins. The root may be any View, whether or not it is a ViewGroup.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Draws the view into target/NAME.png (needs native graphics). */
    public static File screenshot(View root, String name) throws IOException {
        // Uses the laid-out size. A view not yet measured has a width or height of 0, and
        // createBitmap then throws IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory. The target directory must exist, or
        // FileOutputStream throws FileNotFoundException.
        File file = new File("target", name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
