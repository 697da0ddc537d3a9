/*
 * Provides shared helpers for fragments: a full-screen loading dialog, a two-button confirmation
 * dialog, and parsing of the server's JSON reply into an MsMessage. The parser also reacts to
 * result codes. For -1 it blanks the stored password, opens the login screen and returns null. For
 * 1 it toasts the server message and returns null. Any other code is returned to the caller. Each
 * dialog field keeps only the most recently created dialog.
 */
package com.pelrovik.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrovik.activity.LoginActivity;
import com.pelrovik.activity.R;
import com.common.model.MsMessage;
import com.pelrovik.model.User;
import com.pelrovik.utils.ToastUtils;
import com.pelrovik.utils.UserManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 基础Fragment
 */
public class BaseFragment extends Fragment {
	/**
	 * Every createLoadingDialog call overwrites this field, so hideDialog only ever cancels the
	 * newest loading dialog.
	 */
	public Dialog loadingDialog = null;
	Dialog tsDialog= null;
	/**
	 * 创建进度加载对话框
	 * 
	 * @param flag
	 *            是否可取消
	 * @return 创建的对话框
	 */
	public Dialog createLoadingDialog(boolean flag) {

		// 得到布局填充器
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		// Inflated with no parent because setContentView supplies match-parent layout params
		// below.
		View v = inflater.inflate(R.layout.dialog_loading1, null);

		// 将布局填充为带有动画的布局
		ImageView loadingImage = (ImageView) v.findViewById(R.id.iv_dialogIv);
		loadingImage.setImageResource(R.drawable.animate_dialog);
		AnimationDrawable animationDrawable = (AnimationDrawable) loadingImage
				.getDrawable();
		animationDrawable.start();

		loadingDialog = new Dialog(getActivity(), R.style.dialog);
		
		// 设置Dialog是否可取消
		loadingDialog.setCancelable(flag);
		
		// 设置布局
		loadingDialog.setContentView(v, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));

		// The dialog is already showing when it is returned.
		loadingDialog.show();
		return loadingDialog;
	}

	/**
	 * 隐藏加载中对话框
	 */
	public void hideDialog() {
		if (loadingDialog != null) {
			loadingDialog.cancel();
		}
	}

	/**
	 * 将Json转换为massge
	 * 
	 * @param json
	 *            JsonString
	 * @return 解析失败或结果为错误时返回null
	 */
	public MsMessage paserJsonToMsMessage(String json) {
		MsMessage msMessage = new MsMessage();
		try {
			// 将Json转换为Object
			JSONObject jsonObjt = new JSONObject(json);

			// 判断data是否为空而设置相应的值
			if (json.contains("data\":[")) {
				// The choice of branch rests on a raw text match for the data key followed
				// directly by an opening bracket. {"data":[...]} is stored as a JSONArray. With a
				// space before the bracket, the else branch stores the array's text instead.
				JSONArray jsonArray = jsonObjt.getJSONArray("data");
				msMessage.setData(jsonArray);
			} else if (!jsonObjt.get("data").toString().equals("null")) {
				// An object or scalar data value is stored as JSON text. A JSON null becomes the
				// text "null", so data is left unset. A missing data key makes get throw, and the
				// method returns null.
				msMessage.setData(jsonObjt.get("data").toString());
			}

			// 设置msMessage的消息，与错误类型
			msMessage.setMessage(jsonObjt.getString("message"));
			// A missing or non-numeric result throws JSONException, which also yields null.
			msMessage.setResult(jsonObjt.getInt("result"));
			switch (msMessage.getResult()) {
			case -1:
				try {
					ToastUtils.show(getActivity(), "登录验证失败，请重新登录");
					User user = UserManager.getInstance(getActivity()).getUser();
					user.setPassword("");
					UserManager.getInstance(getActivity()).saveUser(user);
					
					Intent intent = new Intent(getActivity(), LoginActivity.class);
					startActivity(intent);
					// Both the success path and the failure path of this block return null.
					msMessage = null;
				} catch (Exception e) {
					msMessage = null;
				}

				break;
			case 1:
				ToastUtils.show(getActivity(), msMessage.getMessage());
				msMessage = null;
				break;
			default:
				// Result 0, and any code other than -1 or 1, is returned here as is.
				return msMessage;
			}
		} catch (JSONException e) {
			msMessage = null;
		}
		return msMessage;
	}
	
	/**
	 * The confirm button runs only the caller's listener and does not dismiss the dialog itself.
	 * The dismiss button, or a touch outside the dialog, closes it.
	 */
	public void showConfigDialog(String msg,OnClickListener clickListener) {
		tsDialog = new Dialog(getActivity(),R.style.dialog);
		tsDialog.setCanceledOnTouchOutside(true);
		
		// 解析弹出框布局
		LayoutInflater mInflater = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = mInflater.inflate(R.layout.dialog_delete, null);
		TextView tv_msg = (TextView)v.findViewById(R.id.tv_msg);
		tv_msg.setText(msg);
		
		Button btn_dismiss = (Button)v.findViewById(R.id.btn_dismiss);
		Button btn_change = (Button)v.findViewById(R.id.btn_change);
		btn_change.setOnClickListener(clickListener);
		btn_dismiss.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				tsDialog.dismiss();
			}
		});
		
		tsDialog.setContentView(v);
		tsDialog.show();
	}
	
	public void showDialog(boolean flag) {
		// Any exception while building the dialog is dropped, so in that case no dialog appears.
		try {
			createLoadingDialog(flag);
		} catch (Exception e) {
		}
	}
}
