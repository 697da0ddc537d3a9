package com.pelrovik.activity;

import android.view.View;
import android.widget.AdapterView;

import com.common.model.YuguHistory;

/**
 * 运费预估：点一条历史记录按它再预估一次
 */
class SearchPriceHistoryClickListener implements AdapterView.OnItemClickListener {
	private final SearchPriceActivity activity;

	SearchPriceHistoryClickListener(SearchPriceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		YuguHistory history = activity.historyList.get(position);
		YuguHistory record = activity.historyRecord;
		record.setSender_sheng(history.getSender_sheng());
		record.setSender_shi(history.getSender_shi());
		record.setSender_qu(history.getSender_qu());
		record.setReceiver_sheng(history.getReceiver_sheng());
		record.setReceiver_shi(history.getReceiver_shi());
		record.setReceiver_qu(history.getReceiver_qu());
		activity.setText(R.id.tv_senderAddress, history.getSender_sheng() + history.getSender_shi() + history.getSender_qu());
		activity.setText(R.id.tv_receiverAddress, history.getReceiver_sheng() + history.getReceiver_shi() + history.getReceiver_qu());
		activity.setText(R.id.et_weight, history.getWeight().replace("kg", ""));
		activity.updateSearchButton();
		activity.weight = history.getWeight();
		activity.doRequest(302);
	}
}
