/*
 * Walks the account screens on a Phone: login, registration and the forgotten-password path. Each
 * flow starts from the welcome page and taps, types and reads toasts by view id or visible text.
 * Verification codes are read back from log entries under the tag SMSSDK through smsCode, so
 * btn_reSend must be tapped for a number before its code is looked up. Every registration uses a
 * number from newPhone, which keeps it apart from accounts made in earlier runs. The account
 * 13800000000 with password 123456 must already exist, since login succeeds with it and
 * registration refuses it.
 */
package com.dalvalix;

import com.dalvalix.activity.FindPwdActivity;
import com.dalvalix.activity.LoginRegActivity;
import com.dalvalix.activity.MainActivity;
import com.dalvalix.activity.UpdatePwdActivity;
import com.dalvalix.app.ReadApplication;
import com.dalvalix.entity.Book;
import com.dalvalix.entity.User;
import com.dalvalix.start.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Jobs 14 to 16: login, register, and finding and changing the password. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobTest {

    /**
     * Builds an eleven-digit number: "139" plus the microsecond count modulo 10^8, padded to eight
     * digits. For example, 1234567 microseconds gives 13901234567. Two calls in the same
     * microsecond return the same number.
     */
    private static String newPhone() {
        return "139" + String.format("%08d", (System.nanoTime() / 1000) % 100000000);
    }

    /** The code the SMS stand-in made for phone, from its log. */
    private static String smsCode(String phone) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("SMSSDK");
        // Scans from the newest entry back, so a number whose code was requested twice yields its
        // latest code.
        for (int i = logs.size() - 1; i >= 0; i--) {
            if (logs.get(i).msg.startsWith("code for " + phone + ": ")) {
                // The code is everything after the prefix. For example, "code for 13901234567:
                // 4821" gives "4821".
                return logs.get(i).msg.substring(("code for " + phone + ": ").length());
            }
        }
        // Reached when btn_reSend was refused or never tapped for this phone.
        throw new AssertionError("no code for " + phone);
    }

    private Phone login() {
        // On a first run the launcher gives way to the welcome page after the wait, and
        // btnQuickLogin there opens the login screen.
        return new Phone().launch().waitMs(2600).tap("btnQuickLogin");
    }

    @Test
    public void loginChecksFieldsAndPasswordThenOpensMain() throws Exception {
        // Both fields are empty here, so the empty-fields toast must come before any account
        // lookup.
        Phone phone = login().tap("btn_login");
        assertTrue(phone.newToasts().contains("手机号或密码不能为空"));
        // The logged-in user is not the database's first row.
        new User().save();
        User.deleteAll(User.class);
        phone.type("et_phone", "13800000000").type("et_psw", "wrong").tap("btn_login").waitMs(2100);
        // A known number with a wrong password must give the mismatch toast, not the empty-fields
        // one.
        assertTrue(phone.newToasts().contains("手机号或密码错误"));
        phone.type("et_psw", "123456").tap("btn_login").waitMs(2100);
        assertEquals(MainActivity.class, phone.current().getClass());
        assertEquals("13800000000", ReadApplication.getCurrentUser().getUserName());
        // The shelf of a logged-in user is named after the user's phone number.
        assertEquals("13800000000", ReadApplication.getShelf().getBookShelfName());
        // The dialog is dismissed first so the edit menu can open; the drawer then shows the
        // account's nickname.
        phone.tap("以后再说").menu("action_edit");
        assertTrue(phone.screen().contains(": 书友甲\n"));
    }

    /**
     * Registers number with nickname 新人 and password abc123. A wrong code is made by prefixing
     * "x", so it can never equal the sent one.
     */
    private Phone register(Phone phone, String number, boolean rightCode) {
        phone.tap("注册").type("et_write_phone", number).tap("btn_reSend");
        String code = smsCode(number);
        phone.type("et_put_identify", rightCode ? code : "x" + code).type("et_put_nick", "新人").type("et_put_pwd", "abc123");
        return phone.tap("btn_login").waitMs(2100);
    }

    @Test
    public void registerChecksPhoneAndCode() {
        Phone phone = login().tap("注册");
        // The cases are an empty number, seven digits, eleven digits not starting with 13, and an
        // already registered number. Each must be refused when a code is asked for.
        String[][] cases = {{"", "手机号码不能为空"}, {"1380000", "手机号码长度不对"}, {"12345678901", "您输入的手机号码格式不正确"}, {"13800000000", "该手机号已注册"}};
        for (String[] c : cases) {
            phone.type("et_write_phone", c[0]).tap("btn_reSend");
            assertTrue(c[0], phone.newToasts().contains(c[1]));
        }
        String number = newPhone();
        register(phone, number, false);
        assertTrue(phone.newToasts().contains("验证码错误"));
        // A wrong code leaves the user on the login and register screen.
        assertEquals(LoginRegActivity.class, phone.current().getClass());
        // Drops toasts already shown. The next check reads the screen instead.
        phone.newToasts();
        phone.tap("btn_reSend");
        // The code request for number has started a countdown, so asking again shows the seconds
        // left instead of sending.
        assertTrue(phone.screen().contains("秒后重发"));
    }

    @Test
    public void registeringGuestWithBooksMovesTheShelf() throws Exception {
        // Enters as a guest and picks male, which puts three books on the guest shelf.
        Phone phone = new Phone().launch().waitMs(2600).tap("btnEntryApp").tap("以后再说").tap("btnMale");
        // Kept to check later that the guest's server shelf was emptied.
        String guest = ReadApplication.getShelf().getBookShelfName();
        phone.menu("action_edit").tap("请登录");
        String number = newPhone();
        register(phone, number, true);
        assertEquals(MainActivity.class, phone.current().getClass());
        assertEquals(number, ReadApplication.getCurrentUser().getUserName());
        // Compared as sets, so the order on either side does not matter.
        assertEquals(new HashSet<>(ShelfServer.local()), new HashSet<>(ShelfServer.gids(number)));
        // All three local books now belong to the shelf named after the new number.
        assertEquals(3, Book.find(Book.class, " BOOK_SHELF_NAME = ?", number).size());
        assertTrue(ShelfServer.gids(guest).isEmpty());
    }

    @Test
    public void registeringGuestWithoutBooksAsksGender() {
        Phone phone = login();
        // The guest chose no gender, so the shelf is empty; after registering, the gender chooser
        // appears once the dialog is dismissed.
        register(phone, newPhone(), true);
        assertEquals(MainActivity.class, phone.current().getClass());
        phone.tap("以后再说");
        assertTrue(phone.screen().contains("btnMale"));
    }

    @Test
    public void forgottenPasswordIsChangedBySmsCode() {
        Phone phone = login();
        String number = newPhone();
        register(phone, number, true);
        // A second launch goes straight to the main screen, so the login screen is started by an
        // intent.
        phone = new Phone().launch().waitMs(2600);
        phone.menu("action_edit");
        phone.back();
        phone.start(new android.content.Intent(phone.app(), LoginRegActivity.class)).tap("tv_forgetpsw");
        assertEquals(FindPwdActivity.class, phone.current().getClass());
        // The find-password page uses the same view ids as registration: number, code request,
        // code and submit.
        phone.type("et_write_phone", number).tap("btn_reSend").type("et_put_identify", smsCode(number)).tap("btn_login");
        assertEquals(UpdatePwdActivity.class, phone.current().getClass());
        phone.tap("btn_login");
        // An empty new password is refused and the user stays on the page.
        assertTrue(phone.newToasts().contains("密码不能为空"));
        phone.type("et_put_pwd", "new&pass").tap("btn_login");
        assertEquals(LoginRegActivity.class, phone.current().getClass());

        // "abc123" is the old password and "new" is the part before "&", so the new password must
        // have replaced the old one whole.
        for (String wrong : new String[]{"abc123", "new"}) {
            phone.type("et_phone", number).type("et_psw", wrong).tap("btn_login").waitMs(2100);
            assertTrue(wrong, phone.newToasts().contains("手机号或密码错误"));
        }
        phone.type("et_psw", "new&pass").tap("btn_login").waitMs(2100);
        assertEquals(MainActivity.class, phone.current().getClass());
    }
}
