/*
 * Base class for tests that need the app's server. Before each test it starts an AppBackend on a
 * free loopback port, with its data in a fresh temporary folder and its console output captured,
 * and points ApiClient at it through a system property. After the test it stops the backend and
 * clears the property. It also holds static helpers the other tests share: reading SMS codes from
 * the captured output, polling a condition while draining the main looper, clicking and typing
 * with an idle after each, and taking the activities and services the app starts.
 */
package com.cytefen.thinkride.ft.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.ConnectException;
import java.net.Socket;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.AppBackend;
import unnamed.ApiClient;
import unnamed.AppApiService;

/**
 * Runs the backend stand-in in-process on a free loopback port and points ApiClient at it.
 */
public abstract class BackendTest {
    /**
     * A new folder for every test, so accounts and saved files never carry over between tests.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    public AppBackend backend;
    /**
     * Everything the backend prints lands here, and smsCode reads the codes back from it.
     */
    private final ByteArrayOutputStream console = new ByteArrayOutputStream();

    @Before
    public void startBackend() throws Exception {
        // Port 0 lets the backend take a free port, which getPort reads back. The PrintStream
        // flushes automatically, so a printed line is in the buffer as soon as it is written.
        backend = new AppBackend(0, folder.getRoot(), new PrintStream(console, true));
        backend.start();
        // The URL is built after start, because only then does getPort give the port actually
        // taken.
        System.setProperty(ApiClient.BASE_URL_KEY, "http://127.0.0.1:" + backend.getPort() + "/");
    }

    @After
    public void stopBackend() {
        backend.stop();
        System.clearProperty(ApiClient.BASE_URL_KEY);
    }

    /** The last SMS code the backend printed for this mobile and purpose. */
    public String smsCode(String mobile, String type) {
        // The pattern expects a line of the form to <mobile> (<type>): code followed by six
        // digits. The loop keeps the last match, so after a resend the newest code wins, and null
        // means no code has been printed yet.
        Matcher m = Pattern.compile("to " + mobile + " \\(" + type + "\\): code (\\d{6})").matcher(console.toString());
        String code = null;
        while (m.find()) code = m.group(1);
        return code;
    }

    public void createAccount(String mobile, String pwd) {
        AppApiService api = ApiClient.getClient().getApiService();
        // blockingFirst waits for each reply, so the steps run strictly in order: send, check the
        // code just printed, then register.
        api.sendSms(mobile, "register").blockingFirst();
        api.checkSms(mobile, "register", smsCode(mobile, "register")).blockingFirst();
        api.register(mobile, pwd, pwd).blockingFirst();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the app's requests and their main-thread callbacks run until the condition holds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of a 10 ms sleep plus an idle, about five seconds in all. This gives
        // the backend's thread time to answer and the main looper time to deliver the callbacks.
        // The final assert fails the test if the condition still does not hold.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Creates the service as the system does for the app's bindService, which then gets its binder. */
    public static <T extends Service> ServiceController<T> serviceForBind(Class<T> type) {
        ServiceController<T> service = Robolectric.buildService(type).create();
        Application app = RuntimeEnvironment.getApplication();
        // onBind is called directly on the created service, and Robolectric then hands this binder
        // to the app's bindService for that component.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, type), service.get().onBind(null));
        return service;
    }

    /** A TCP client of the app's server on this port, once the server listens. */
    public static Socket connect(int port) throws InterruptedException, IOException {
        // A refused connection means the server is not listening yet; retries run for about five
        // seconds. The last attempt sits outside the loop, so its exception reaches the test.
        for (int i = 0; i < 500; i++) {
            try {
                return new Socket("127.0.0.1", port);
            } catch (ConnectException e) {
                Thread.sleep(10);
            }
        }
        return new Socket("127.0.0.1", port);
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
        idle();
    }

    public static boolean visible(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The next activity the app started, after checking its class. */
    public static Intent nextStarted(Class<? extends Activity> type) {
        // getNextStartedActivity removes the intent from the queue, so each started activity can
        // be taken only once. If nothing was started, the null intent fails the lookup.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Opens the next activity the app started, as the system would. */
    public static <T extends Activity> T next(Class<T> type) {
        // The activity is built from the started intent, so it receives the extras the app sent.
        return Robolectric.buildActivity(type, nextStarted(type)).setup().get();
    }
}
