package com.elnevel.mengene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import com.elnevel.mengene.library.SSSP;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountTest extends BackendTest {
    private static SSSP store() {
        return SSSP.getInstance(RuntimeEnvironment.getApplication());
    }

    private static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void registerThenLoginStoreTokenAndOpenMain() throws Exception {
        Register register = Robolectric.buildActivity(Register.class).setup().get();
        type(register, R.id.et_name_register, "علی");
        type(register, R.id.et_number_register, "09121110001");
        type(register, R.id.et_password_register, "secret");
        type(register, R.id.rep_password_register, "secret");
        type(register, R.id.et_city_register, "تهران");
        register.findViewById(R.id.bt_register).performClick();
        await(() -> store().getBoolean("register", false));
        String registered = store().getString("token", "");
        assertFalse(registered.isEmpty());
        assertEquals(MainActivity.class.getName(),
                shadowOf(register).getNextStartedActivity().getComponent().getClassName());

        Login login = Robolectric.buildActivity(Login.class).setup().get();
        type(login, R.id.et_number_login, "09121110001");
        type(login, R.id.et_pass_login, "secret");
        login.findViewById(R.id.bt_login).performClick();
        await(() -> !store().getString("token", "").equals(registered));
        assertEquals(MainActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }
}
