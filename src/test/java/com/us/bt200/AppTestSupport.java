package com.us.bt200;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.evratix.baseproject.config.ApiConfig;
import com.evratix.thinksnsplus.base.AppApplication;
import com.evratix.thinksnsplus.data.beans.AuthBean;
import com.us.bt200.server.AccountApi;
import com.us.bt200.server.AppServer;

import org.robolectric.RuntimeEnvironment;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.function.BooleanSupplier;

/**
 * What the tests share: the server replacement behind the app, the launcher's intent and waiting
 * for work that ends on the main thread.
 */
public final class AppTestSupport {

    /** Points the app's base-url setting at the server replacement, emptied (when earlier tests' work on it is done). */
    public static AppServer server() {
        enableClicks();
        // an earlier test's background software checks (run one at a time) end before the server is emptied
        Completable.complete().subscribeOn(Schedulers.single()).blockingAwait();
        AppServer server = AppServer.get();
        server.reset();
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences(ApiConfig.SETTINGS, Context.MODE_PRIVATE).edit()
                .putString(ApiConfig.KEY_BASE_URL, server.baseUrl()).commit();
        return server;
    }

    /** Opens an account on the server replacement and keeps its sign-in, as the login screen does. */
    public static AccountApi.Account signIn(String email) {
        // The password is always "secret1" and the name is the text before the first '@'. An email
        // without '@' throws StringIndexOutOfBoundsException, because indexOf gives -1.
        return signIn(AppServer.get().accounts.add(email, "secret1", email.substring(0, email.indexOf('@'))));
    }

    /** Keeps a new sign-in of the account, as the login screen does. */
    public static AccountApi.Account signIn(AccountApi.Account account) {
        AppServer server = AppServer.get();
        // The sign-in goes through JSON and back, so the AuthBean is filled by its JSON field
        // names, as from a server answer. A field whose name differs stays unset.
        AuthBean auth = server.gson.fromJson(server.gson.toJson(server.accounts.signIn(account)), AuthBean.class);
        AppApplication.setAuthBean(auth);
        return account;
    }

    /** Shows the fragment alone in a plain activity, as a screen nothing in the program opens is started. */
    public static <F extends androidx.fragment.app.Fragment> F host(F fragment) {
        androidx.appcompat.app.AppCompatActivity activity = org.robolectric.Robolectric
                .buildActivity(androidx.appcompat.app.AppCompatActivity.class).setup().get();
        // commitNow runs the transaction at once, so the fragment's view exists on return; idle
        // then runs what it posted while starting.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    /** The manifest's launcher. */
    public static Intent launchIntent() {
        Context context = RuntimeEnvironment.getApplication();
        // This is null when the manifest has no launcher activity.
        return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    }

    /** Runs the main looper until the condition holds, for at most thirty seconds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        // The condition is checked before each pass, so one that already holds returns without
        // idling.
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // The pause lets other threads post their results to the main looper, and the next
                // idle runs them.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        // It is checked once more, so a condition met during the last pass still passes.
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    /**
     * ButterKnife keeps clicks off until its main-looper post runs (one lost at the end of an earlier
     * test), and the fast-tap guard keeps the time of an earlier test's tap, which may be this test's.
     */
    public static void enableClicks() {
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            // Both fields are static, hence the null receiver. If the library renames them, this
            // throws IllegalStateException.
            enabled.setBoolean(null, true);
            java.lang.reflect.Field lastClick = com.evratix.baseproject.utils.FastClickUtil.class.getDeclaredField("lastClick");
            lastClick.setAccessible(true);
            // Half of Long.MIN_VALUE keeps the current time minus it from overflowing: now −
            // MIN_VALUE/2 is about 4.6e18 ms, while now − MIN_VALUE would wrap to a negative
            // number.
            lastClick.setLong(null, Long.MIN_VALUE / 2);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
