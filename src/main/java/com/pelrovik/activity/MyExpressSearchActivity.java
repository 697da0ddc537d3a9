package com.pelrovik.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.pelrovik.model.ExpressCondition;
import com.pelrovik.utils.TitleBarUtils;
import com.pelrovik.utils.ToastUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * 我的快递：按单号、收件人、状态和下单日期筛选，返回筛选条件（condition）
 */
public class MyExpressSearchActivity extends BaseActivity implements View.OnClickListener {
	private ExpressCondition condition;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myexpress_search);
		TitleBarUtils.initTitleBar(this, "筛选快递", this, null, null, 0, 0);
		// The caller must pass a "condition" extra, because onClick writes into it without a null
		// check.
		condition = (ExpressCondition) getIntent().getSerializableExtra("condition");
		findViewById(R.id.btn_search_submit).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Any other click closes the screen without a result.
		if (v.getId() != R.id.btn_search_submit) {
			finish();
			return;
		}
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		// If a field fails to parse, the fields set before it stay changed on condition, but the
		// screen stays open and returns nothing.
		try {
			condition.setExpressCode(text(R.id.et_search_expressCode));
			condition.setReceiveName(text(R.id.et_search_receiveName));
			// An empty field sets null rather than zero, which clears that filter.
			condition.setState(TextUtils.isEmpty(text(R.id.et_search_state)) ? null : Integer.valueOf(text(R.id.et_search_state)));
			condition.setQueryBeginDate(TextUtils.isEmpty(text(R.id.et_search_beginDate)) ? null : format.parse(text(R.id.et_search_beginDate)).getTime());
			// The end day is inclusive. A parsed day is local midnight, and adding 86,399,999 ms
			// reaches 23:59:59.999 of that same day.
			condition.setQueryEndDate(TextUtils.isEmpty(text(R.id.et_search_endDate)) ? null : format.parse(text(R.id.et_search_endDate)).getTime() + 24 * 3600 * 1000L - 1);
		} catch (ParseException e) {
			ToastUtils.show(this, "日期格式为 年-月-日");
			return;
		} catch (NumberFormatException e) {
			ToastUtils.show(this, "运单状态应为数字");
			return;
		}
		// Changed filters start paging again from the first page.
		condition.setPageNo(1);
		setResult(RESULT_OK, new Intent().putExtra("condition", condition));
		finish();
	}

	private String text(int resId) {
		return ((EditText) findViewById(resId)).getText().toString().trim();
	}
}
