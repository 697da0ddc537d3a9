package com.common.cache;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;

import com.common.model.Carrier;
import com.pelrovik.activity.R;
import com.common.utils.PinyinUtils;

/**
 * 离线可用的快递公司(res/values/arrays_carriers.xml)
 */
public class CacheManager {

	private static CacheManager instance;
	private List<Carrier> carriers = new ArrayList<Carrier>();

	private CacheManager(Context context) {
		String[] items = context.getResources().getStringArray(R.array.carriers);
		for (int i = 0; i < items.length; i++) {
			String[] fields = items[i].split("\\|");
			Carrier carrier = new Carrier((long) (i + 1), fields[0], fields[1], 1, 1, fields[2], null);
			carrier.setCarrierFirstInitial(PinyinUtils.getFirstSpelling(fields[1], true).substring(0, 1));
			carrier.setCarrierFirstSpell(PinyinUtils.getFirstSpelling(fields[1], false));
			carrier.setCarrierAllSpell(PinyinUtils.getAllSpelling(fields[1], false));
			carriers.add(carrier);
		}
	}

	public static synchronized CacheManager getInstance(Context context) {
		if (instance == null) {
			instance = new CacheManager(context.getApplicationContext());
		}
		return instance;
	}

	public List<Carrier> getAllCarriers() {
		return new ArrayList<Carrier>(carriers);
	}

	public Carrier getCarrierByCode(String carrierCode) {
		for (Carrier carrier : carriers) {
			if (carrier.getCarrierCode().equals(carrierCode)) {
				return carrier;
			}
		}
		return null;
	}

	public String getCarrierName(String carrierCode) {
		return getCarrierByCode(carrierCode).getCarrierName();
	}
}
