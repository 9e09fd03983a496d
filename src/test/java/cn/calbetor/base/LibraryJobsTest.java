/*
 * Exercises library screens and helpers from small hosts built in the test. Caller starts a
 * library screen for a result and stores the returned code and Intent in its fields, which the
 * tests poll. PagedList, AccountCaller, Friends, ExhibitionApp and TicketActivity subclass library
 * base classes to receive their callbacks. The callback classes record answers as strings, which
 * waitForAnswer polls. The replacement server from AppTestCase answers the network calls, and its
 * store is read back to check their effects. The exhibition test changes HttpRequest's shared
 * static URL and token flag, then puts them back for later tests.
 */
package cn.calbetor.base;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.pattern.BaseActivity;
import android.pattern.BaseListActivity;
import android.pattern.activities.CitySelectActivity;
import android.pattern.activities.LogoutActivity;
import android.pattern.adapter.BaseRecyclerViewAdapter;
import android.pattern.adapter.RecyclerViewHolder;
import android.pattern.dialog.InputActivity;
import android.pattern.dialog.ShowPictureActivity;
import android.pattern.util.UnzipAssets;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvonex.common.api.DownFileWithProgress;
import com.jalvonex.common.data.MDataAccess;
import com.jalvonex.exhibition.login.UserInfoBean;
import com.jalvonex.exhibition.login.utils.UserAPI;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import cn.calbetor.base.activity.IdentifySelectActivity;
import cn.calbetor.base.controller.FriendController;
import cn.calbetor.base.fragment.base.BaseFriendFragment;
import cn.calbetor.base.model.FriendItem;
import network.user.activity.BaseSignUpActivity;
import network.user.controller.UserController;
import network.user.model.Profile;

/**
 * The jobs that android.pattern, network.user and the exhibition library offer their callers,
 * each used from a caller's screen as its code says. The app itself does not reach them.
 */
public class LibraryJobsTest extends AppTestCase {

    /** A caller's screen: starts the library's screens and keeps what they answer. */
    public static class Caller extends BaseActivity {
        /**
         * Stays 0 until a result arrives; the logout test sets it to 99 before each start so that
         * a missing answer shows.
         */
        int resultCode;
        /**
         * Null until the started screen finishes; tests wait for it to become non-null.
         */
        Intent result;

        @Override
        protected void initViews() {
        }

        @Override
        protected void initEvents() {
        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            // The base class handles the result first; only then are the code and data kept.
            super.onActivityResult(requestCode, resultCode, data);
            this.resultCode = resultCode;
            this.result = data;
        }
    }

    private Caller caller() {
        // Each call launches a fresh Caller, which becomes the top screen.
        return host.launch(Caller.class);
    }

    /** Taps the shown text as a person does. */
    private void tapText(final String text) {
        // Waits until the text is found and tappable, then looks it up again so the tap goes to
        // whichever view shows the text at that moment.
        host.waitUntil("a tappable " + text, () -> tappable(ScreenText.find(host.top(), text)));
        AppStart.tap(ScreenText.find(host.top(), text), text);
    }

    @Test
    public void citySelectGivesTheProvinceAndCity() {
        Caller caller = caller();
        caller.startActivityForResult(new Intent(caller, CitySelectActivity.class), 1);
        host.waitFor(CitySelectActivity.class);
        // 上海市 is tapped before 浙江省, so the answer must carry the province chosen last, not the
        // first one tapped.
        tapText("上海市");
        tapText("浙江省");
        tapText("杭州市");
        host.waitUntil("the answer", () -> caller.result != null);
        assertEquals(Activity.RESULT_OK, caller.resultCode);
        assertEquals("浙江省", caller.result.getStringExtra("province"));
        assertEquals("杭州市", caller.result.getStringExtra("city"));
    }

    @Test
    public void inputGivesTheTypedTextAndRefusesAnEmptyBox() {
        Caller caller = caller();
        InputActivity.startActivity(caller, "请输入姓名");
        InputActivity input = host.waitFor(InputActivity.class);
        // Confirming with an empty box shows the prompt passed to startActivity as a toast and
        // sends no answer.
        click(R.id.tv_confirm);
        waitForToast("请输入姓名");
        type(input, R.id.etName, "王小二");
        click(R.id.tv_confirm);
        host.waitUntil("the answer", () -> caller.result != null);
        assertEquals(Activity.RESULT_OK, caller.resultCode);
        // The typed text comes back under the key result.
        assertEquals("王小二", caller.result.getStringExtra("result"));
    }

    @Test
    public void logoutAnswersConfirmOrCancel() {
        Caller caller = caller();
        int[] answers = {R.id.tv_confirm, R.id.tv_cancel};
        int[] codes = {Activity.RESULT_OK, Activity.RESULT_CANCELED};
        for (int i = 0; i < answers.length; i++) {
            // 99 is neither RESULT_OK (-1) nor RESULT_CANCELED (0), so the check fails if no
            // result code is delivered.
            caller.resultCode = 99;
            caller.startActivityForResult(new Intent(caller, LogoutActivity.class), 2);
            host.waitFor(LogoutActivity.class);
            click(answers[i]);
            // Caller being back on top means LogoutActivity has closed before the code is
            // compared.
            host.waitFor(Caller.class);
            assertEquals(codes[i], caller.resultCode);
        }
    }

    @Test
    public void showPictureShowsItAndClosesOnATap() {
        Caller caller = caller();
        // The picture is given as a drawable resource id.
        ShowPictureActivity.startActivity(caller, R.drawable.default_img);
        ShowPictureActivity picture = host.waitFor(ShowPictureActivity.class);
        assertNotNull(((ImageView) picture.findViewById(R.id.iv_picture)).getDrawable());
        // A tap on the picture itself closes the screen and returns to Caller.
        click(R.id.iv_picture);
        host.waitFor(Caller.class);
    }

    /** A caller's list of 20 rows a page, two pages in all. */
    public static class PagedList extends BaseListActivity {
        @Override
        protected void initViews() {
            super.initViews();
            // The adapter starts empty; loadPage fills it.
            mAdapter = new BaseRecyclerViewAdapter<String>(this, new ArrayList<String>()) {
                @Override
                public void bindView(RecyclerViewHolder holder, int position) {
                    ((TextView) holder.itemView).setText(getItem(position));
                }

                @Override
                public View createView(ViewGroup parent, int viewType) {
                    TextView row = new TextView(parent.getContext());
                    // 30 px of padding above and below gives each plain text row some height.
                    row.setPadding(0, 30, 0, 30);
                    return row;
                }
            };
        }

        /**
         * Adds 20 numbered rows synchronously, counting on from mStart. The first call gives 第1行
         * to 第20行 and sets mStart to 20. The second gives 第21行 to 第40行 and sets mStart to 40,
         * which sets isHasLoadedAll.
         */
        private void loadPage() {
            // isLoading marks a load in progress for the base class, and onLoadfinished is called
            // once the rows are in.
            isLoading = true;
            for (int i = 0; i < 20; i++) {
                mAdapter.add("第" + (mStart + i + 1) + "行");
            }
            mStart += 20;
            // 40 rows, two pages of 20, is the end of the list.
            isHasLoadedAll = mStart >= 40;
            onLoadfinished();
        }

        @Override
        public void onRefresh() {
            // The base class's load state is reset before a page is added.
            resetLoadState();
            loadPage();
        }

        @Override
        public void onLoadMore() {
            loadPage();
        }
    }

    @Test
    public void aListLoadsItsNextPageAtItsEnd() {
        final PagedList list = host.launch(PagedList.class);
        // The first page is in when row 1 shows and row 21 does not, so the first load ran only
        // once.
        host.waitUntil("the first page", () -> list.findViewById(R.id.mPullToLoadView).isShown()
                && ScreenText.of(list).contains("第1行") && !ScreenText.of(list).contains("第21行"));
        final android.support.v7.widget.RecyclerView rows = ((com.srx.widget.PullToLoadView) list.findViewById(R.id.mPullToLoadView)).getRecyclerView();
        // Position 19 is the 20th and last row of page one; reaching it is what asks for
        // onLoadMore.
        rows.scrollToPosition(19);
        host.waitUntil("the second page", () -> rows.getAdapter().getItemCount() == 40);
        // all loaded: the end of the second page asks for no third
        rows.scrollToPosition(39);
        host.settle(300);
        // After settling the count must still be 40, because isHasLoadedAll was set by the second
        // page.
        assertEquals(40, rows.getAdapter().getItemCount());
    }

    @Test
    public void unzipWritesTheEntriesAndKeepsFilesWhenNotRewriting() throws Exception {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            // A directory entry with no data, then a file inside it and one at the top level.
            out.putNextEntry(new ZipEntry("docs/"));
            out.putNextEntry(new ZipEntry("docs/a.txt"));
            out.write("甲".getBytes("UTF-8"));
            out.putNextEntry(new ZipEntry("b.txt"));
            out.write("乙".getBytes("UTF-8"));
        }
        // The out directory does not exist yet, so unZip has to create it as well as docs inside
        // it.
        File dir = new File(Files.createTempDirectory("unzip").toFile(), "out");
        // The last argument true rewrites files that already exist.
        UnzipAssets.unZip(caller(), new ByteArrayInputStream(zip.toByteArray()), dir.getPath(), true);
        assertArrayEquals("甲".getBytes("UTF-8"), Files.readAllBytes(new File(dir, "docs/a.txt").toPath()));
        assertArrayEquals("乙".getBytes("UTF-8"), Files.readAllBytes(new File(dir, "b.txt").toPath()));

        // b.txt is changed to 丙 and the archive is unpacked again with false. The file must keep
        // 丙, so an existing file is left alone.
        Files.write(new File(dir, "b.txt").toPath(), "丙".getBytes("UTF-8"));
        UnzipAssets.unZip(caller(), new ByteArrayInputStream(zip.toByteArray()), dir.getPath(), false);
        assertArrayEquals("丙".getBytes("UTF-8"), Files.readAllBytes(new File(dir, "b.txt").toPath()));
    }

    @Test
    public void theExhibitionUserIsKeptAndRead() {
        // Puts an activity on screen; the returned Caller is not used.
        caller();
        // Before any user is saved, the login check reports false.
        assertFalse(UserAPI.isHasLoginWithoutDialog());
        MDataAccess.saveValueByKey("UserId", "42");
        UserInfoBean user = new UserInfoBean();
        user.AttendeeName = "展商甲";
        UserAPI.saveUser(user);
        UserAPI.saveAppUid("42");
        // After the UserId key, the user and the app uid are saved, the check reports a login and
        // the saved name reads back.
        assertTrue(UserAPI.isHasLoginWithoutDialog());
        assertEquals("展商甲", UserAPI.getUser().AttendeeName);
    }

    @Test
    public void aFileDownloadsWithItsProgress() throws Exception {
        Caller caller = caller();
        // The plans folder does not exist beforehand.
        final File file = new File(Files.createTempDirectory("down").toFile(), "plans/floor.png");
        // A one-element array lets the lambda set the flag.
        final boolean[] done = {false};
        // The constructor alone starts the download, and the callback marks it done.
        new DownFileWithProgress(caller, server.url() + "/files/floor.png", file.getPath(), () -> done[0] = true);
        host.waitUntil("downloaded", () -> done[0]);
        // The latest dialog is the progress dialog, which must read 100 at the end.
        assertEquals(100, ((ProgressDialog) ShadowDialog.getLatestDialog()).getProgress());
        // The written file must equal the server's resource byte for byte.
        assertArrayEquals(market.server.MarketServer.class.getResourceAsStream("files/floor.png").readAllBytes(), Files.readAllBytes(file.toPath()));
    }

    /** A caller of network.user's account calls: a sign-up screen keeping their answers. */
    public static class AccountCaller extends BaseSignUpActivity {
        /**
         * Each callback appends one line, and tests wait for an exact line.
         */
        final java.util.List<String> answers = new ArrayList<>();
        /**
         * Null until onSearchUser answers.
         */
        ArrayList<Profile> found;

        @Override
        protected void initViews() {
            // the resend button that counts down after a code is sent
            mBtnResend = new TextView(this);
        }

        @Override
        public void onGetUserExistResult(boolean isNewUser, String mobile, String msg) {
            // An empty msg leaves a trailing space, as in the expected "exist <phone> true ".
            answers.add("exist " + mobile + " " + isNewUser + " " + msg);
        }

        @Override
        public void onSearchUser(boolean result, ArrayList<Profile> profileList, String msg) {
            found = profileList;
        }

        @Override
        public void onTransferAccount(boolean result, String msg) {
            answers.add("transfer " + result + " " + msg);
        }
    }

    /** A caller of the friend calls, as BaseFriendFragment joins them. */
    public static class Friends extends BaseFriendFragment {
        final java.util.List<String> answers = new ArrayList<>();

        @Override
        public void onGetFriendList(boolean success, ArrayList<FriendItem> friendList, String message) {
            answers.add("friends " + names(friendList));
        }

        @Override
        public void onGetFriendInvitorList(boolean success, ArrayList<FriendItem> friendList, String message) {
            answers.add("invitors " + names(friendList));
        }

        @Override
        public void onGetFriendship(boolean success, int ship, String message) {
            answers.add("ship " + ship);
        }

        @Override
        public void onInviteFriend(boolean success, String message) {
            // Success and message are joined without a space, so an empty message gives "invite
            // true" and a refusal gives "accept false" followed directly by the message.
            answers.add("invite " + success + message);
        }

        @Override
        public void onAcceptFriend(boolean success, String message) {
            answers.add("accept " + success + message);
        }

        @Override
        public void onDeclineFriend(boolean success, String message) {
            answers.add("decline " + success + message);
        }

        @Override
        public void onDeleteFriend(boolean success, long uid, String message) {
            answers.add("delete " + success + message);
        }

        /**
         * Each name is followed by a semicolon, so one friend gives "name;" and an empty list
         * gives "".
         */
        private static String names(ArrayList<FriendItem> list) {
            StringBuilder names = new StringBuilder();
            for (FriendItem item : list) {
                names.append(item.realname).append(';');
            }
            return names.toString();
        }
    }

    private void waitForAnswer(final java.util.List<String> answers, final String answer) {
        // The awaited answer also serves as the wait's description.
        host.waitUntil(answer, () -> answers.contains(answer));
    }

    @Test
    public void accountAndFriendCallsAnswerFromTheServersState() {
        String phone = "13722220001";
        String newPhone = "13722220002";
        // The new account's id is kept for the accept call made on the other side below.
        long me = server.store().addAccount(phone, "123456").id;
        signInScreen();
        submitSignIn(phone, "123456");
        // The sign-in must reach the identify screen before the library calls start.
        host.waitFor(IdentifySelectActivity.class);
        AccountCaller caller = host.launch(AccountCaller.class);
        // AccountCaller is passed as both arguments and receives the answers.
        UserController users = new UserController(caller, caller);

        users.getUserExistence(phone);
        // The registered number answers isNewUser false with the message; the unregistered one
        // answers true with an empty message.
        waitForAnswer(caller.answers, "exist " + phone + " false 该手机号已经注册，请直接登录！");
        users.getUserExistence(newPhone);
        waitForAnswer(caller.answers, "exist " + newPhone + " true ");
        users.searchUser("张三");
        host.waitUntil("found", () -> caller.found != null);
        // The search finds seeded account 13800000001, which is not yet a friend.
        assertEquals("13800000001", caller.found.get(0).cellphone);
        assertFalse(caller.found.get(0).isFriend);

        Friends friends = new Friends();
        FriendController friendCalls = new FriendController(caller, friends);
        friendCalls.inviteFriend("", "13800000001");
        waitForAnswer(friends.answers, "invite true");
        friendCalls.getFriendship("", "13800000001");
        // After the invite the friendship reads 1. After that account accepts, the list holds it,
        // and after deletion the friendship reads 0.
        waitForAnswer(friends.answers, "ship 1");
        // The other side accepts through the API, naming this user by the id kept in me.
        api("13800000001", "POST", "/v1/friend/accept", "uid", String.valueOf(me));
        friendCalls.getFriendList(false);
        waitForAnswer(friends.answers, "friends 张三;");
        // deleteFriend takes the friend's numeric id, read from the server's store.
        friendCalls.deleteFriend(server.store().account("13800000001").id, "");
        waitForAnswer(friends.answers, "delete true");
        friendCalls.getFriendship("", "13800000001");
        waitForAnswer(friends.answers, "ship 0");

        // Account 13800000002 invites this user, giving an invitor to list, decline, and then fail
        // to accept.
        api("13800000002", "POST", "/v1/friend", "invitee", phone);
        friendCalls.getFriendInvitorList(false);
        // the invitor by the name the server has for it now (another test may have changed it)
        waitForAnswer(friends.answers, "invitors " + server.store().account("13800000002").profile.get("realname").getAsString() + ";");
        friendCalls.declineFriend(String.valueOf(server.store().account("13800000002").id));
        waitForAnswer(friends.answers, "decline true");
        friendCalls.acceptFriend(String.valueOf(server.store().account("13800000002").id));
        // Declining removed the invitation, so accepting it afterwards is refused with the
        // server's message.
        waitForAnswer(friends.answers, "accept false没有该好友邀请");

        users.sendVerifyCode(newPhone);
        // The code is read from the store once the server records it, then used to move the
        // account to newPhone.
        host.waitUntil("code sent", () -> server.store().verifyCodeSentTo(newPhone) != null);
        users.transferAccount(newPhone, server.store().verifyCodeSentTo(newPhone), "CN", "newpass1");
        waitForAnswer(caller.answers, "transfer true ");
        // Signing in with the new phone and password must now succeed.
        assertNotNull(server.store().signIn(newPhone, "newpass1"));
    }

    /** An exhibition app: its application extends the library's GlobalApplication. */
    public static class ExhibitionApp extends common.exhibition.application.GlobalApplication {
        @Override
        public android.pattern.bean.BaseUser getCurrentUser() {
            // No current user is given.
            return null;
        }

        @Override
        public int getAppType() {
            return APP_TYPE_ZHUCEBAO;
        }

        @Override
        public String getRongCloudAppKey() {
            return "";
        }

        @Override
        public String getRongCloudAppSecret() {
            return "";
        }
    }

    /** The exhibition app's ticket screen, as the README's example writes it. */
    public static class TicketActivity extends com.jalvonex.exhibition.ZhuCeBaoActivity {

        @Override
        protected void onGetVisitor(com.jalvonex.exhibition.favorites.CompanyFavBean ticket, TextView ticketView) {
            // Shows the ticket's CName. The test below expects the view to stay empty when the
            // request is refused.
            ticketView.setText(ticket.CName);
        }
    }

    /** The exhibition app's setting points at the replacement server before its application starts. */
    @org.junit.BeforeClass
    public static void pointTheExhibitionSettingHere() {
        // Built from the shared server's URL, so the exhibition interface's requests land on the
        // same replacement server.
        System.setProperty("exhibition.server", server.url() + "/mobile/JsonInterface.aspx");
    }

    @Test
    @org.robolectric.annotation.Config(application = ExhibitionApp.class)
    public void theExhibitionInterfaceRefusesTheLicence() {
        try {
            // Runs under ExhibitionApp, chosen by the Config annotation above.
            TicketActivity tickets = host.launch(TicketActivity.class);
            TextView ticket = new TextView(tickets);
            // Asks for visitor 1001. The server refuses the licence, a toast shows, and the view
            // stays empty.
            tickets.getVisitor("1001", ticket);
            waitForToast("授权码无效: YOUR_LICENSE_KEY");
            assertEquals("", ticket.getText().toString());
        } finally {
            // the next tests run the car city app again
            android.pattern.util.HttpRequest.BASE_URL = System.getProperty("carcity.server");
            // Restored in finally, so a failed assertion still puts both shared statics back.
            android.pattern.util.HttpRequest.sNeedAuthToken = true;
        }
    }
}
