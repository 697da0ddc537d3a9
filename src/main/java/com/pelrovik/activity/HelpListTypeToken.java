package com.pelrovik.activity;

import com.common.model.Help;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 帮助列表的类型
 */
class HelpListTypeToken extends TypeToken<List<Help>> {
	HelpListTypeToken(FeedBackActivity activity) {
	}
}
