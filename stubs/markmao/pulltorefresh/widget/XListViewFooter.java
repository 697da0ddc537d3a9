/* Stand-in for XListView's footer: its hint text (a TextView with the app's id footer_hint_text). */
package markmao.pulltorefresh.widget;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

public class XListViewFooter extends LinearLayout {
	private final TextView hint;

	public XListViewFooter(Context context) {
		super(context);
		hint = new TextView(context);
		hint.setId(context.getResources().getIdentifier("footer_hint_text", "id", context.getPackageName()));
		addView(hint);
	}

	public void setHintText(String text) {
		hint.setText(text);
	}
}
