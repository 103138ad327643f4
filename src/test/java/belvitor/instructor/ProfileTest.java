/*
 * Robolectric tests of the logged-in user's own page in the main screen and the screens it opens:
 * intro and head picture editing, mail and password changes, the follow and fan lists, and the
 * paged list of the user's own news. Each test reaches the page through myPage, which logs in,
 * builds MainActivity and checks that the content frame now holds UserInfoFragment. The smaller
 * helpers type into fields, poll the main looper until a message or picture appears, and read list
 * rows. State is shared through MyApplication.currentUser, the server fixture and ApiClient, which
 * is rebuilt after every test. Tests that change server data a later login depends on, such as the
 * password, set it back before they end.
 */
package belvitor.instructor;

import static belvitor.instructor.UsersTest.count;
import static belvitor.instructor.UsersTest.tap;
import static belvitor.instructor.UsersTest.rows;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import belvitor.app.wq.R;
import belvitor.instructor.api.ApiClient;
import belvitor.instructor.config.MyApplication;
import belvitor.instructor.entity.News;
import belvitor.instructor.entity.User;
import belvitor.instructor.fragment.UserInfoFragment;
import belvitor.instructor.ui.MainActivity;
import belvitor.instructor.ui.MyPostActivity;
import belvitor.instructor.ui.NewsDetailActivity;
import belvitor.instructor.ui.ReviseInfoActivity;
import belvitor.instructor.ui.UserDetailActivity;
import belvitor.instructor.util.LoginHelper;

public class ProfileTest extends AppTestBase {

	@After
	public void newClient() {
		ApiClient.init(); // drops the session and the header the head upload leaves on the client
	}

	/** Logs in, starts the main screen and opens my page from the drawer's head. */
	static ActivityController<MainActivity> myPage(String id, String password) throws Exception {
		login(id, password);
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		main.get().findViewById(R.id.headImageView).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(450));
		assertTrue(main.get().getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof UserInfoFragment);
		return main;
	}

	/** Waits until the activity shows the message. */
	static void shows(Activity activity, final String text) throws Exception {
		final View root = activity.getWindow().getDecorView();
		waitFor(text, () -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
			return texts(root).contains(text);
		});
	}

	/**
	 * Sets the text directly, with no key events, so the value is exactly the given string.
	 */
	static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/**
	 * The height check requires the news list to have a positive layout height, not a wrap or
	 * match constant. Tapping a row must start NewsDetailActivity with the tapped News as a
	 * serializable extra whose author is the logged-in user.
	 */
	@Test
	public void myPageShowsMeAndMyNews() throws Exception {
		MainActivity main = myPage("t1002", "123456").get();
		User me = MyApplication.currentUser;
		final ListView list = (ListView) main.findViewById(R.id.user_info_listview);
		waitFor("my news", () -> rows(list).containsAll(Arrays.asList("外语角活动招募", "英语演讲比赛")));
		assertEquals("刘老师", MainActivity.titleText.getText().toString());
		assertTrue(texts(main.findViewById(R.id.content_frame)).containsAll(Arrays.asList("刘老师", "外国语学院辅导员",
				String.valueOf(me.getFollowNum()), String.valueOf(me.getNewsNum()))));
		assertTrue(list.getLayoutParams().height > 0);
		tap(list, "英语演讲比赛");
		Intent detail = shadowOf(main).getNextStartedActivity();
		assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("t1002", ((News) detail.getSerializableExtra("news")).getUser().getId());
	}

	/**
	 * The camera part checks that a cancelled camera starts nothing. It then checks that a result
	 * with request code 101, delivered after the screen is recreated, still starts a crop of the
	 * same output path. The camera's target Uri must therefore survive recreation.
	 */
	@Test
	public void changeIntroAndHead() throws Exception {
		ActivityController<MainActivity> main = myPage("2011003", "111111");
		main.get().findViewById(R.id.revise_user_info_layout).performClick();
		ActivityController<ReviseInfoActivity> screen = Robolectric.buildActivity(ReviseInfoActivity.class,
				shadowOf(main.get()).getNextStartedActivity()).setup();
		// a cancelled camera crops nothing; a photo taken while the screen is built again is cropped
		SendNewsTest.setUpPhone();
		shadowOf(screen.get()).receiveResult(camera(screen.get()), Activity.RESULT_CANCELED, null);
		assertNull(shadowOf(screen.get()).getNextStartedActivityForResult());
		Uri photo = camera(screen.get()).getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		screen.recreate();
		shadowOf(screen.get()).callOnActivityResult(101, Activity.RESULT_OK, null);
		assertEquals(photo.getPath(), shadowOf(screen.get()).getNextStartedActivityForResult().intent.getData().getPath());
		Activity revise = screen.get();
		String intro = "喜欢跑步和摄影，欢迎一起交流。我在计算机学院读书，住在东区三号宿舍楼。";
		// 35 is the longest intro accepted; introChecksSendNothing shows that 36 characters are
		// refused.
		assertEquals(35, intro.length());
		type(revise, R.id.intro_et, intro);

		ShadowActivity phone = shadowOf(revise);
		revise.findViewById(R.id.layout_head_image).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.local_pic).performClick();
		Intent pick = phone.getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// Robolectric does not deliver results itself, so the gallery result is handed to the
		// screen by hand, and the same is done for the crop below.
		phone.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		Intent crop = phone.getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		Bitmap cropped = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
		cropped.eraseColor(Color.RED);
		// The crop result carries the bitmap in the "data" extra. The screen must show that very
		// instance, which assertSame checks.
		phone.receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
		assertSame(cropped, ((BitmapDrawable) ((ImageView) revise.findViewById(R.id.head_image)).getDrawable()).getBitmap());

		revise.findViewById(R.id.save_btn).performClick();
		// Saving is done only when the intro has reached currentUser and the head URL no longer
		// equals the user's initial value.
		waitFor("saved", () -> intro.equals(MyApplication.currentUser.getIntro())
				&& !"2011003.png".equals(MyApplication.currentUser.getHeadUrl()));
		String head = MyApplication.currentUser.getHeadUrl();
		assertEquals(intro, server.user("2011003").get("intro"));
		assertEquals(head, server.user("2011003").get("headUrl"));
		java.awt.image.BufferedImage sent = javax.imageio.ImageIO.read(new ByteArrayInputStream(server.file("imghead/" + head)));
		assertEquals(150, sent.getWidth()); // the cropped picture, red
		// The mask keeps the top two bits of each colour channel, so small encoding changes still
		// pass. For example, 0xFE0102 & 0xc0c0c0 = 0xc00000, which means pure red survives while
		// any strong green or blue fails.
		assertEquals(0xc00000, sent.getRGB(75, 75) & 0xc0c0c0);
		ImageView drawerHead = (ImageView) main.get().findViewById(R.id.headImageView);
		// The drawer's head view in MainActivity must pick up the new head without the main screen
		// being rebuilt.
		waitFor("drawer head", () -> showsHead(drawerHead, head));

		revise.findViewById(R.id.back_layout).performClick();
		assertTrue(revise.isFinishing());
		// The pause and resume cycle is what makes the profile page show the new intro and head.
		main.pause().resume();
		assertEquals(intro, ((TextView) main.get().findViewById(R.id.user_info_intro)).getText().toString());
		waitFor("profile head", () -> showsHead((ImageView) main.get().findViewById(R.id.user_info_head), head));
	}

	/** Taps the head and takes a photo; returns the camera's intent. */
	private static Intent camera(Activity revise) {
		// Drains the start-for-result queue so that the intent returned below belongs to the
		// camera and not to an earlier start.
		while (shadowOf(revise).getNextStartedActivityForResult() != null) {
			// earlier starts are not the camera's
		}
		revise.findViewById(R.id.layout_head_image).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.take_photo).performClick();
		return shadowOf(revise).getNextStartedActivityForResult().intent;
	}

	/** Whether the view shows the picture loaded from the server's imghead/<head>. */
	static boolean showsHead(ImageView view, String head) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		return view.getDrawable() instanceof BitmapDrawable && MemoryCacheUtils.findCachedBitmapsForImageUri(
				server.url() + "imghead/" + head, ImageLoader.getInstance().getMemoryCache())
				.contains(((BitmapDrawable) view.getDrawable()).getBitmap());
	}

	/**
	 * An address already used by another user is refused and the server keeps the old one. A free
	 * address is then saved.
	 */
	@Test
	public void changeMailAndPassword() throws Exception {
		MainActivity main = myPage("p2003", "123456").get();
		main.findViewById(R.id.revise_user_info_layout).performClick();
		Activity revise = next(main);
		revise.findViewById(R.id.mail_layout).performClick();
		Activity mail = next(revise);
		type(mail, R.id.mail_et, "wangfang@campus.example");
		mail.findViewById(R.id.save_btn).performClick();
		shows(mail, "该邮箱已被使用");
		assertEquals("job@campus.example", server.user("p2003").get("email"));
		type(mail, R.id.mail_et, "jobs@campus.example");
		mail.findViewById(R.id.save_btn).performClick();
		shows(mail, "邮箱修改成功");
		assertEquals("jobs@campus.example", server.user("p2003").get("email"));
		mail.findViewById(R.id.revise_mail_back_layout).performClick();
		assertTrue(mail.isFinishing());

		revise.findViewById(R.id.psw_layout).performClick();
		Activity psw = next(revise);
		// A wrong old password must leave the server's password unchanged.
		changePassword(psw, "000000", "abc789", "原密码错误");
		assertEquals("123456", server.user("p2003").get("password"));
		changePassword(psw, "123456", "abc789", "密码修改成功");
		assertEquals("abc789", server.user("p2003").get("password"));
		// Clearing currentUser before autoLogin shows that the stored credentials were updated to
		// the new password, since the login could not succeed otherwise.
		MyApplication.currentUser = null;
		LoginHelper.autoLogin(app());
		waitFor("login with the new password", () -> MyApplication.currentUser != null);
		assertEquals("p2003", MyApplication.currentUser.getId());
		changePassword(psw, "abc789", "123456", "密码修改成功"); // set back for other tests
		waitFor("restored", () -> "123456".equals(server.user("p2003").get("password")));
		psw.findViewById(R.id.back_layout).performClick();
		assertTrue(psw.isFinishing());
	}

	/**
	 * Fills only the old and new password fields, then waits for the given message on the same
	 * screen.
	 */
	static void changePassword(Activity psw, String old, String password, String message) throws Exception {
		type(psw, R.id.old_psw_et, old);
		type(psw, R.id.new_psw_et, password);
		psw.findViewById(R.id.save_btn).performClick();
		shows(psw, message);
	}

	/**
	 * The first part checks one user's follows, including the unfollow label on rows and the
	 * absence of an account that user does not follow. The second part logs in as another user on
	 * the same main screen, so the fans list must follow the current user rather than the one the
	 * screen was built for.
	 */
	@Test
	public void followsAndFansListTheRightUsers() throws Exception {
		MainActivity main = myPage("2011002", "654321").get();
		main.findViewById(R.id.user_info_follow_layout).performClick();
		Activity follows = next(main);
		final ListView list = (ListView) follows.findViewById(R.id.myfollow_listview);
		waitFor("follows", () -> rows(list).containsAll(Arrays.asList("陈老师", "图书馆", "取消关注")));
		assertFalse(rows(list).contains("校学生会"));
		tap(list, "图书馆");
		UserDetailActivity page = next(follows);
		assertEquals("图书馆", ((TextView) page.findViewById(R.id.user_name)).getText().toString());
		follows.findViewById(R.id.my_follow_back_layout).performClick();
		assertTrue(follows.isFinishing());

		MyApplication.currentUser = null;
		// currentUser is cleared first so that the following login replaces the user for the
		// screens opened next.
		login("t1001", "123456");
		main.findViewById(R.id.user_info_fans_layout).performClick();
		Activity fans = next(main);
		final ListView fanList = (ListView) fans.findViewById(R.id.my_fans_listview);
		waitFor("fans", () -> rows(fanList).containsAll(Arrays.asList("李明", "王芳", "刘老师")));
		assertFalse(rows(fanList).contains("赵磊"));
		tap(fanList, "王芳");
		page = next(fans);
		assertEquals("王芳", ((TextView) page.findViewById(R.id.user_name)).getText().toString());
	}

	/** The titles of the news rows, between the list's header and footer rows. */
	static List<String> titles(ListView list) {
		List<String> out = new ArrayList<String>();
		for (int i = 1; i < list.getCount() - 1; i++) {
			out.add(texts(list.getAdapter().getView(i, null, list)).get(0));
		}
		return out;
	}

	/**
	 * The user's news count on the server must lie between 11 and 19, so the first page is exactly
	 * 10 and one more load fetches the rest.
	 */
	@Test
	public void myPostsListMyNewsByPages() throws Exception {
		MainActivity main = myPage("p2003", "123456").get();
		List<String> mine = new ArrayList<String>();
		for (Map<String, Object> n : server.news()) {
			if (n.get("authorId").equals("p2003")) {
				mine.add((String) n.get("title"));
			}
		}
		assertTrue(mine.size() > 10 && mine.size() < 20);

		main.findViewById(R.id.user_info_post_layout).performClick();
		MyPostActivity post = next(main);
		final ListView list = (ListView) post.findViewById(R.id.my_post_listview);
		waitFor("first page", () -> titles(list).size() == 10);
		assertEquals(mine.subList(0, 10), titles(list));
		assertEquals(Arrays.asList("暑期实习总结提交", "参加暑期实习的同学请在月底前提交总结。", "2014-09-08"),
				texts(list.getAdapter().getView(1 + mine.indexOf("暑期实习总结提交"), null, list)));
		View footer = list.findViewById(R.id.xlistview_footer_content);
		assertEquals(View.VISIBLE, footer.getVisibility());
		((View) footer.getParent()).performClick();
		// Advances the looper two seconds so the load-more started by the footer click can post
		// its results.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		waitFor("next page", () -> titles(list).size() == mine.size());
		assertEquals(mine, titles(list));
		// Once every news item is loaded, the footer content must no longer be visible.
		assertNotEquals(View.VISIBLE, footer.getVisibility());
		post.findViewById(R.id.my_post_back_layout).performClick();
		assertTrue(post.isFinishing());
	}

	/**
	 * A user with no news shows the no-data view. Both an empty intro and a 36-character intro are
	 * refused with a message.
	 */
	@Test
	public void introChecksSendNothing() throws Exception {
		MainActivity main = myPage("2011003", "111111").get();
		final View noData = main.findViewById(R.id.view_load_nodata);
		waitFor("no news", () -> noData.getVisibility() == View.VISIBLE);
		main.findViewById(R.id.revise_user_info_layout).performClick();
		Activity revise = next(main);
		int sent = count("user_modify_intro.action");
		type(revise, R.id.intro_et, "");
		revise.findViewById(R.id.save_btn).performClick();
		shows(revise, "简介不能为空");
		type(revise, R.id.intro_et, "一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一二三四五六");
		revise.findViewById(R.id.save_btn).performClick();
		shows(revise, "简介不能超过35个字");
		// The call count for the intro action is unchanged, so both checks run before any request
		// is made.
		assertEquals(sent, count("user_modify_intro.action"));
	}
}
