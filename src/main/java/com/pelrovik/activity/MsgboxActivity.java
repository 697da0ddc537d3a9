package com.pelrovik.activity;

import android.text.format.DateFormat;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.common.model.PushModel;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.pelrovik.utils.TitleBarUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息盒子：收到的推送消息，最新的在前，显示后标为已读
 */
public class MsgboxActivity extends BaseActivity implements View.OnClickListener {

	@Override
	public void initViews() {
		setContentView(R.layout.activity_msgbox);
		TitleBarUtils.initTitleBar(this, "消息盒子", this, null, null, 0, 0);
		List<String> items = new ArrayList<String>();
		try {
			DbUtils dbUtils = DbUtils.create(this);
			List<PushModel> list = dbUtils.findAll(Selector.from(PushModel.class).orderBy("date", true));
			for (PushModel pushModel : list) {
				items.add(DateFormat.format("yyyy-MM-dd HH:mm", pushModel.getDate()) + "\n" + pushModel.getContent());
				if (!pushModel.isRead()) {
					pushModel.setRead(true);
					dbUtils.update(pushModel);
				}
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		ListView listView = (ListView) findViewById(R.id.lv_msgbox);
		listView.setEmptyView(findViewById(R.id.tv_msgbox_empty));
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, items));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ll_topbarBackLayout) {
			finish();
		}
	}
}
