/*
 * Displays one agent passed in under the "gAgent" extra, showing its province-city-district label,
 * phone and full address, and hands that same agent back to the caller when the rl_dizhi row is
 * tapped. initParmers fills the agent field, and initViews and onClick then read it.
 */
package com.pelrovik.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.common.model.GtHessianAgent;
import com.common.model.MsMessage;

public class BehalfActivity extends BaseActivity implements
		android.view.View.OnClickListener {

	private GtHessianAgent agent;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_dizhi:
			Intent mintent = new Intent();
			setResult(RESULT_OK, mintent.putExtra("gAgent", agent));
			finish();
			break;
		// Other ids fall through here and do nothing, including rl_mydizhi, which initViews also
		// registers.
		default:
			break;
		}
	}

	@Override
	public void initViews() {
		setContentView(R.layout.activity_behalf);
		setOnClickListener(R.id.rl_mydizhi, this);
		// agent is dereferenced without a null check, so initParmers must already have set it when
		// this runs.
		setText(R.id.tv_mydizhi,
				agent.getProvinceName() + "-" + agent.getCityName() + "-"
						+ agent.getDistrictName());
		TextView tv_phone1 = (TextView) findViewById(R.id.tv_phone1);
		tv_phone1.append(TextUtils.isEmpty(agent.getPhone()) ? "暂无" : agent
				.getPhone());
		TextView tv_xiangxidizhi1 = (TextView) findViewById(R.id.tv_xiangxidizhi1);
		tv_xiangxidizhi1.append(agent.getProvinceName() + agent.getCityName()
				+ agent.getDistrictName() + agent.getAddress());
		setOnClickListener(R.id.rl_dizhi, this);

	}

	@Override
	public void initValues() {

	}

	@Override
	public void initParmers() {
		if (getIntent() != null) {
			agent = (GtHessianAgent) getIntent().getSerializableExtra("gAgent");
		}

	}

	@Override
	public void initTheme() {

	}

	@Override
	public void doRequest(int requestCode) {

	}

	@Override
	public void requestCallBack(boolean successFlag, int requestCode,
			MsMessage msMessage, String info) {

	}

}
