package com.pelrovik.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.common.model.CarrierEvaluation;
import com.common.model.Waybill;
import com.common.utils.UserUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.pelrovik.model.User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;

import javax.imageio.ImageIO;

/** Remark, notes, courier reviews, order detail with its document and photo, and the scanner. */
public class ExpressTest extends BackendTestCase {

	/** A waybill the backend holds (data.json), as the detail screens pass it. */
	private JsonObject held(int index) {
		// The live object in the backend data: edits change what it serves, reads show what it
		// saved.
		return backend.data.getAsJsonArray("waybills").get(index).getAsJsonObject();
	}

	private Waybill waybill(int index) {
		// A separate Waybill for the intent; changing it does not change the backend's copy.
		return new Gson().fromJson(held(index), Waybill.class);
	}

	private static <T extends Activity> T start(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The user saved as after a login. */
	private static void logIn(long userId) {
		UserUtils.saveUser(RuntimeEnvironment.getApplication(),
				new Gson().fromJson("{\"userId\":" + userId + ",\"password\":\"secret1\",\"nickName\":\"小张\"}", User.class));
	}

	private EvaluationActivity reviews(int index, String evaluationJson) {
		return start(EvaluationActivity.class, new Intent().putExtra("Waybill", waybill(index)).putExtra("EVALUATION_JSON", evaluationJson));
	}

	private static int listed(EvaluationActivity activity) {
		ListView list = activity.findViewById(R.id.auto_load_listView);
		// No adapter before the first load counts as zero rows.
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
	}

	@Test
	public void aRemarkOfATypeAndATextIsSavedOnTheWaybillAndReturned() throws Exception {
		RemarkActivity activity = start(RemarkActivity.class, new Intent().putExtra("Waybill", waybill(1)));
		EditText input = activity.findViewById(R.id.et_remark);
		// The stored remark "图书:教材" is shown as its text "教材", with its type as an icon.
		assertEquals("教材", input.getText().toString());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_remark_type).getVisibility());

		((GridView) activity.findViewById(R.id.gv_remark)).getChildAt(1).performClick();
		input.setText("易碎，轻放");
		click(activity.findViewById(R.id.btn_saveRemark));
		assertEquals("保存备注成功!", awaitToast());
		assertEquals("箱包:易碎，轻放", held(1).get("remark").getAsString());
		assertTrue(activity.isFinishing());
		assertEquals("箱包:易碎，轻放", shadowOf(activity).getResultIntent().getStringExtra("remark"));
	}

	@Test
	public void notesAreClearedEditedAndSavedFromTheTopbar() throws Exception {
		ExpressNotesActivity activity = start(ExpressNotesActivity.class, new Intent().putExtra("waybill", waybill(1)));
		EditText notes = activity.findViewById(R.id.beizhu_edt);
		assertEquals("图书:教材", notes.getText().toString());
		click(activity.findViewById(R.id.clean_txt));
		assertEquals("", notes.getText().toString());

		notes.setText("放门卫室");
		// Notes are saved exactly as typed, with no type prefix.
		click(activity.findViewById(R.id.topbar_right));
		assertEquals("保存备注成功!", awaitToast());
		assertTrue(activity.isFinishing());
		assertEquals("放门卫室", held(1).get("remark").getAsString());
	}

	@Test
	public void aWaybillWithoutNotesOpensAndARefusedSaveKeepsItOpen() throws Exception {
		// Waybill 999 is unknown to the backend, so the notes start empty and the save is refused.
		Waybill unknown = new Gson().fromJson("{\"waybillId\":999,\"waybillCode\":\"W999\"}", Waybill.class);
		ExpressNotesActivity activity = start(ExpressNotesActivity.class, new Intent().putExtra("waybill", unknown));
		assertEquals("", ((EditText) activity.findViewById(R.id.beizhu_edt)).getText().toString());
		click(activity.findViewById(R.id.topbar_right));
		assertEquals("保存备注失败!", awaitToast());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void aCommentIsPostedListedAndReturnsTheSideOfTheReviewer() throws Exception {
		logIn(7);
		// With no evaluation JSON the screen loads the reviews itself and finds none.
		EvaluationActivity activity = reviews(0, null);
		waitFor(() -> activity.findViewById(R.id.nodata).getVisibility() == View.VISIBLE);
		assertEquals("暂无评论,就等你了!", text(activity, R.id.tv_nodata_msg));

		((EditText) activity.findViewById(R.id.et_evaluationContent)).setText("送货很快，态度好");
		click(activity.findViewById(R.id.tv_send));
		assertEquals("评论成功!", awaitToast());
		waitFor(() -> listed(activity) == 1);
		ListView list = activity.findViewById(R.id.auto_load_listView);
		assertEquals("送货很快，态度好", ((CarrierEvaluation) list.getAdapter().getItem(0)).getEvaluation());
		// User 7 reviews as sender: the result carries side 1 and the backend marks
		// isSenderEvaluate 2.
		assertEquals(1, shadowOf(activity).getResultIntent().getIntExtra("evaluatedUserType", 0));
		assertEquals(2, held(0).get("isSenderEvaluate").getAsInt());

		((EditText) activity.findViewById(R.id.et_evaluationContent)).setText("再说一句");
		click(activity.findViewById(R.id.tv_send));
		// A second review from the same side is refused.
		assertEquals("亲~请不要重复评论!", awaitToast());
	}

	@Test
	public void aCommentNeedsALoginATextAndASideThatHasNotReviewedYet() throws Exception {
		// The sender has already reviewed; the checks run login, then text, then side, and each
		// stops the post.
		held(0).addProperty("isSenderEvaluate", 2);
		click(reviews(0, "[]").findViewById(R.id.tv_send));
		assertEquals("亲~请登录后再评论", awaitToast());

		logIn(7);
		EvaluationActivity activity = reviews(0, "[]");
		click(activity.findViewById(R.id.tv_send));
		assertEquals("请输入评论内容!", awaitToast());
		((EditText) activity.findViewById(R.id.et_evaluationContent)).setText("还是很好");
		click(activity.findViewById(R.id.tv_send));
		assertEquals("您作为发件人,已经评论过,不能再评论!", awaitToast());
		assertEquals(0, backend.data.getAsJsonArray("evaluations").size());
	}

	@Test
	public void theCallersReviewsShowAndAPullFetchesTheCarriersLatest() throws Exception {
		JsonObject old = new Gson().fromJson("{\"evaluationId\":1,\"userId\":9,\"userName\":\"小王\",\"carrierId\":1,\"evaluation\":\"准时\"}", JsonObject.class);
		backend.data.getAsJsonArray("evaluations").add(old);
		backend.data.getAsJsonArray("evaluations").add(new Gson().fromJson("{\"evaluationId\":2,\"userId\":10,\"carrierId\":1,\"evaluation\":\"包装好\"}", JsonObject.class));
		// The passed reviews show first (1); the pull fetches the carrier's from the backend (2).
		EvaluationActivity activity = reviews(0, "[" + old + "]");
		waitFor(() -> listed(activity) == 1);
		ImageView logo = activity.findViewById(R.id.civ_carrierLogo);
		// The carrier logo loads separately, after the list.
		waitFor(() -> logo.getDrawable() instanceof BitmapDrawable);

		SwipeRefreshLayout layout = activity.findViewById(R.id.swipe_layout);
		layout.pull();
		waitFor(() -> listed(activity) == 2);
		// The refresh indicator must be off once the pull's load is done.
		assertFalse(layout.isRefreshing());
	}

	@Test
	public void aThumbNeedsALoginAndCountsOncePerWaybill() throws Exception {
		click(reviews(0, "[]").findViewById(R.id.ll_zan));
		assertEquals("亲~请登录后再赞", awaitToast());

		logIn(8);
		EvaluationActivity activity = reviews(0, "[]");
		// The counts are loaded first; a thumb before that would race the load.
		waitFor(() -> "(0)".equals(text(activity, R.id.tv_zan)));
		click(activity.findViewById(R.id.ll_zan));
		assertEquals("赞成功!", awaitToast());
		waitFor(() -> "(1)".equals(text(activity, R.id.tv_zan)));
		assertEquals("(0)", text(activity, R.id.tv_cai));

		click(activity.findViewById(R.id.ll_cai));
		// After a thumb, a thumbs-down on the same waybill is refused.
		assertEquals("亲~请不要重复踩", awaitToast());
	}

	@Test
	public void theCountsOfACarrierTheServerDoesNotHoldShowItsMessage() throws Exception {
		// Carrier 99 is unknown to the backend: its message shows and the counts stay blank.
		held(0).addProperty("carrierId", 99);
		EvaluationActivity activity = reviews(0, "[]");
		assertEquals("没有这家快递公司", awaitToast());
		assertEquals("", text(activity, R.id.tv_zan));
	}

	@Test
	public void theOrderDetailShowsTheWaybillAndOpensTheDocumentAndThePhoto() throws Exception {
		OrderDetailActivity activity = start(OrderDetailActivity.class, new Intent().putExtra("waybill", waybill(0)));
		assertEquals("张三", text(activity, R.id.addressess_name_send));
		assertEquals("上海市浦东新区世纪大道100号", text(activity, R.id.addressess_address_receiver));
		assertEquals("1.5KG", text(activity, R.id.tv_weight));
		assertEquals("2016-11-01 10:00", text(activity, R.id.tv_time));
		ImageView picture = activity.findViewById(R.id.iv_picture);
		// Waits until the decoded picture, 8 pixels wide, is set.
		waitFor(() -> picture.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth() == 8);

		click(activity.findViewById(R.id.send_document_txt));
		Intent document = shadowOf(activity).getNextStartedActivity();
		assertEquals(SendDocumentActivity.class.getName(), document.getComponent().getClassName());
		assertEquals("W201611010001", ((Waybill) document.getSerializableExtra("waybill")).getWaybillCode());

		click(picture);
		Intent photo = shadowOf(activity).getNextStartedActivity();
		PhotoBrowseActivity browse = start(PhotoBrowseActivity.class, photo);
		ImageView shown = (ImageView) ((android.view.ViewGroup) browse.findViewById(R.id.view_pager)).getChildAt(0);
		waitFor(() -> shown.getDrawable() instanceof BitmapDrawable);

		// Waybill 1 has no picture and no receiver address, so both sections are hidden.
		OrderDetailActivity plain = start(OrderDetailActivity.class, new Intent().putExtra("waybill", waybill(1)));
		assertEquals(View.GONE, plain.findViewById(R.id.picture_layout).getVisibility());
		assertEquals(View.GONE, plain.findViewById(R.id.addressee_receiver).getVisibility());
	}

	@Test
	public void theDeliveryNoteIsSavedOnTheDeviceAsAnImage() {
		SendDocumentActivity activity = start(SendDocumentActivity.class, new Intent().putExtra("waybill", waybill(0)));
		assertEquals("顺丰速运", text(activity, R.id.express_txt_value));
		assertEquals("李四", text(activity, R.id.addressee_name_value));
		click(activity.findViewById(R.id.save_document_btn));
		Bitmap saved = BitmapFactory.decodeFile(new File(Environment.getExternalStorageDirectory(), "namecard/documentshunfeng.png").getPath());
		// The whole document layout is drawn, so the image is as tall as the layout.
		assertEquals(activity.findViewById(R.id.document_layout).getHeight(), saved.getHeight());
	}

	private static File image(String code) throws Exception {
		BufferedImage image = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
		// With no code the frame is plain white, with nothing to decode.
		BitMatrix matrix = code == null ? null : new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, 200, 200);
		for (int x = 0; x < 200; x++)
			for (int y = 0; y < 200; y++)
				image.setRGB(x, y, matrix != null && matrix.get(x, y) ? 0 : 0xFFFFFF);
		File file = File.createTempFile("frame", ".png");
		ImageIO.write(image, "png", file);
		return file;
	}

	@Test
	public void theScannerWaitsForACodeAndReturnsItUnderContextAndResult() throws Exception {
		ShadowMediaPlayer.setMediaInfoProvider(beep -> new ShadowMediaPlayer.MediaInfo());
		System.setProperty("pelrovik.camera", image(null).getPath());
		CaptureActivity activity = start(CaptureActivity.class, new Intent());
		SurfaceView preview = activity.findViewById(R.id.preview_view);
		SurfaceHolder holder = preview.getHolder();
		for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks())
			callback.surfaceCreated(holder);
		// Three blank frames: the scanner must keep waiting and not finish.
		for (int frame = 0; frame < 3; frame++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		assertFalse(activity.isFinishing());

		// Swapping the file mid-run gives the next frames a code.
		System.setProperty("pelrovik.camera", image("SF1001234567").getPath());
		waitFor(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return activity.isFinishing();
		});
		Intent result = shadowOf(activity).getResultIntent();
		// Result code 0, with the code under both "result" and "context".
		assertEquals(0, shadowOf(activity).getResultCode());
		assertEquals("SF1001234567", result.getStringExtra("result"));
		assertEquals("SF1001234567", result.getStringExtra("context"));
		System.clearProperty("pelrovik.camera");
	}
}
