/*
 * Robolectric tests of the account and business flows against the office backend, which
 * BackendTest starts once per class. Each test drives real screens by typing into EditTexts and
 * clicking, then reads the results from the shared SSSP store, the latest toast and the next
 * started activity. Network answers are delivered through the main looper, so checks that follow a
 * request go through await. registerUser signs a number up through Register and is shared with
 * OnlineTest. The tests read the store keys as literals (token, register, create_business, swich),
 * so they check what the app writes only while those literals equal the MainActivity key
 * constants.
 */
package com.elnevel.mengene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;
import android.widget.EditText;

import com.android.volley.NetworkDispatcher;
import com.elnevel.mengene.Activity.AddBusiness;
import com.elnevel.mengene.Activity.JoinBusiness;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.elnevel.mengene.library.SSSP;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountTest extends BackendTest {
    /**
     * Uses the Robolectric application, the same context the app's screens reach through
     * getApplicationContext, so reads here see what the screens wrote.
     */
    private static SSSP store() {
        return SSSP.getInstance(RuntimeEnvironment.getApplication());
    }

    /**
     * Sets the text directly, without key events; the view must be an EditText or the cast throws
     * ClassCastException.
     */
    private static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void registerThenLoginStoreTokenAndOpenMain() throws Exception {
        // registerUser returns the intent that Register started, so this checks where a successful
        // sign-up leads.
        assertEquals(MainActivity.class.getName(), registerUser("09121110001").getComponent().getClassName());
        String registered = store().getString("token", "");
        assertFalse(registered.isEmpty());

        Login login = Robolectric.buildActivity(Login.class).setup().get();
        type(login, R.id.et_number_login, "09121110001");
        type(login, R.id.et_pass_login, "secret");
        login.findViewById(R.id.bt_login).performClick();
        // Passes only if login stores a token different from the one registration stored; await
        // fails the test after about 200 rounds otherwise.
        await(() -> !store().getString("token", "").equals(registered));
        assertEquals(MainActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void formChecksSendNothing() throws Exception {
        Register register = Robolectric.buildActivity(Register.class).setup().get();
        type(register, R.id.et_name_register, "علی");
        type(register, R.id.et_number_register, "09121110002");
        type(register, R.id.et_password_register, "secret");
        // The repeat password differs on purpose, so the first click must end on the mismatch
        // toast.
        type(register, R.id.rep_password_register, "other");
        type(register, R.id.et_city_register, "تهران");
        register.findViewById(R.id.bt_register).performClick();
        assertEquals("رمز عبور و تکرار آن یکسان نیستند!", ShadowToast.getTextOfLatestToast());
        // Passwords still differ, but the empty city wins because Register checks empty fields
        // first.
        type(register, R.id.et_city_register, "");
        register.findViewById(R.id.bt_register).performClick();
        assertEquals("گزینه ها را پر کنید!", ShadowToast.getTextOfLatestToast());
        register.findViewById(R.id.txt_login).performClick();
        assertEquals(Login.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());

        Login login = Robolectric.buildActivity(Login.class).setup().get();
        // All login fields are blank, so Login's empty check is expected to stop the click.
        login.findViewById(R.id.bt_login).performClick();
        assertEquals("گزینه ها را پر کنید!", ShadowToast.getTextOfLatestToast());
        login.findViewById(R.id.txt_register).performClick();
        assertEquals(Register.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        Thread.sleep(300);
        // The register flag is still false, so none of these clicks completed a sign-up.
        assertFalse(store().getBoolean("register", false));
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        registerUser("09121110003");
        // Clears what registerUser stored, so a refused login shows up as both values staying
        // empty.
        store().putString("token", "");
        store().putBoolean("register", false);
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        type(login, R.id.et_number_login, "09121110003");
        type(login, R.id.et_pass_login, "wrong");
        login.findViewById(R.id.bt_login).performClick();
        // A hidden progress bar marks that Login has handled the answer.
        await(() -> login.findViewById(R.id.pr_login).getVisibility() == android.view.View.GONE);
        assertEquals("اطلاعات خود را وارد کنید", ShadowToast.getTextOfLatestToast());
        assertFalse(store().getBoolean("register", false));
        assertEquals("", store().getString("token", ""));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void createdBusinessIsFoundOnResumeAndOpensOfficeMode() throws Exception {
        registerUser("09121110004");
        AddBusiness add = Robolectric.buildActivity(AddBusiness.class).setup().get();
        // First click with empty fields, which is expected to be refused with a toast.
        add.findViewById(R.id.bt_save_amlak).performClick();
        assertEquals("فیلدها را پر کنید", ShadowToast.getTextOfLatestToast());
        type(add, R.id.et_name_amlak, "املاک نمونه");
        type(add, R.id.et_expiry_date, "7");
        add.findViewById(R.id.bt_save_amlak).performClick();
        await(() -> store().getBoolean("create_business", false));

        // Cleared so that only MainActivity's own lookup at start can set it again.
        store().putBoolean("create_business", false);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        await(() -> store().getBoolean("create_business", false));
        long dispatchers = volleyDispatchers();
        controller.pause().resume().pause().resume();
        // Two pause and resume cycles must not add NetworkDispatcher threads. This holds when
        // every request reuses the one queue that SSHelper.requestQueue makes.
        assertTrue(volleyDispatchers() <= dispatchers);
        Menu menu = new RoboMenu(main);
        main.onCreateOptionsMenu(menu);
        main.onPrepareOptionsMenu(menu);
        assertFalse(menu.findItem(R.id.m_add_amlak).isVisible());
        assertFalse(menu.findItem(R.id.m_join_amlak).isVisible());
        assertTrue(menu.findItem(R.id.m_open_amlak).isVisible());

        main.onOptionsItemSelected(new RoboMenuItem(R.id.m_open_amlak));
        // Opening the office sets the mode key to online before MainActOnline starts.
        assertEquals("online", store().getString("swich", ""));
        assertEquals(MainActOnline.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void menuOpensRegisterOrBusinessScreens() {
        MainActivity guest = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With no register flag stored, the join item is expected to send a guest to Register.
        guest.onOptionsItemSelected(new RoboMenuItem(R.id.m_join_amlak));
        assertEquals(Register.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());
        store().putBoolean("register", true);
        MainActivity member = Robolectric.buildActivity(MainActivity.class).setup().get();
        member.onOptionsItemSelected(new RoboMenuItem(R.id.m_add_amlak));
        assertEquals(AddBusiness.class.getName(), shadowOf(member).getNextStartedActivity().getComponent().getClassName());
        member.onOptionsItemSelected(new RoboMenuItem(R.id.m_join_amlak));
        assertEquals(JoinBusiness.class.getName(), shadowOf(member).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void joinBusinessChecksTheTypedFields() {
        JoinBusiness join = Robolectric.buildActivity(JoinBusiness.class).setup().get();
        join.findViewById(R.id.txt_more).performClick();
        assertEquals(android.view.View.VISIBLE, join.findViewById(R.id.ll_more).getVisibility());
        join.findViewById(R.id.bt_save_join).performClick();
        assertEquals("فیلدها را پر کنید", ShadowToast.getTextOfLatestToast());
        // Clears the recorded toasts, so the null check below proves the second click showed none.
        ShadowToast.reset();
        type(join, R.id.et_name_join, "املاک نمونه");
        join.findViewById(R.id.bt_save_join).performClick();
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void officeMenuLogsOutAndLeavesBusiness() throws Exception {
        registerUser("09121110005");
        // Fakes an existing business and office mode, so MainActOnline shows its account items.
        store().putBoolean("create_business", true);
        store().putString("swich", "online");
        MainActOnline online = Robolectric.buildActivity(MainActOnline.class).setup().get();
        Menu menu = new RoboMenu(online);
        online.onCreateOptionsMenu(menu);
        online.onPrepareOptionsMenu(menu);
        assertTrue(menu.findItem(R.id.m_logout).isVisible());
        assertTrue(menu.findItem(R.id.m_open_person).isVisible());

        online.onOptionsItemSelected(new RoboMenuItem(R.id.m_logout_amlak));
        assertFalse(store().getBoolean("create_business", true));
        online.onOptionsItemSelected(new RoboMenuItem(R.id.m_logout));
        assertFalse(store().getBoolean("register", true));
        assertEquals("خارج شدید", ShadowToast.getTextOfLatestToast());
        online.onOptionsItemSelected(new RoboMenuItem(R.id.m_open_person));
        assertEquals("offline", store().getString("swich", ""));
    }

    private static long volleyDispatchers() {
        // Counts every live Volley dispatcher thread in the JVM, not only those of the app's
        // queue.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
    }

    /** Registers through the app's own screen; returns the screen it opens next. */
    static Intent registerUser(String number) throws Exception {
        // Cleared first, so the await below waits for this registration and not for a flag left by
        // an earlier one.
        store().putBoolean("register", false);
        Register register = Robolectric.buildActivity(Register.class).setup().get();
        type(register, R.id.et_name_register, "کاربر");
        type(register, R.id.et_number_register, number);
        type(register, R.id.et_password_register, "secret");
        type(register, R.id.rep_password_register, "secret");
        type(register, R.id.et_city_register, "تهران");
        register.findViewById(R.id.bt_register).performClick();
        await(() -> store().getBoolean("register", false));
        return shadowOf(register).getNextStartedActivity();
    }
}
