/*
 * Custom dislike dialog for a banner ad, plugged into the SDK by subclassing its abstract dislike
 * dialog. It supplies a layout, names the list view id for the SDK, and fills that list with the
 * ad's filter words. Nested options are first flattened to their leaf words, so the list has a
 * single level. Tapping a row dismisses the dialog and passes the chosen word to a
 * FilterSelectedListener; AdManager.showBanner uses that listener to remove the banner.
 */
package com.pelvivex.chinese.phonetic.ads;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.PersonalizationPrompt;
import com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract;
import com.bytedance.sdk.openadsdk.dislike.TTDislikeListView;
import com.pelvivex.chinese.phonetic.R;

import java.util.ArrayList;
import java.util.List;

public class DislikeDialog extends TTDislikeDialogAbstract {

    final DislikeInfo dislikeInfo;

    /**
     * Leaf filter words shown as rows, built once in the constructor. It is never null, because
     * flattenFilterWords always returns a list.
     */
    final List<FilterWord> filterWords;

    final PersonalizationPrompt personalizationPrompt;

    /**
     * Optional. When it is null, a tap only dismisses the dialog.
     */
    private FilterSelectedListener listener;

    public DislikeDialog(Context context, DislikeInfo dislikeInfo) {
        super(context);
        this.dislikeInfo = dislikeInfo;
        // A null word list from the SDK yields an empty list, so the adapter shows no rows.
        this.filterWords = flattenFilterWords(dislikeInfo.getFilterWords());
        this.personalizationPrompt = dislikeInfo.getPersonalizationPrompt();
    }

    /**
     * Depth-first flattening: an entry that has second options is replaced by its flattened
     * options, and other entries are kept in order. For example, [A, B(B1, B2(C1)), D] becomes [A,
     * B1, C1, D].
     */
    private List<FilterWord> flattenFilterWords(List<FilterWord> filterWords) {
        List<FilterWord> retList = new ArrayList<FilterWord>();
        if (filterWords != null) {
            for (FilterWord filterWord : filterWords) {
                if (filterWord.hasSecondOptions()) {
                    retList.addAll(flattenFilterWords(filterWord.getOptions()));
                } else {
                    retList.add(filterWord);
                }
            }
        }
        return retList;
    }

    @Override
    public int getLayoutId() {
        return R.layout.login_dialog_dislike;
    }

    @Override
    public ViewGroup.LayoutParams getLayoutParams() {
        return null;
    }

    @Override
    public int[] getTTDislikeListViewIds() {
        // Must match the id that onCreate looks up for the list view.
        return new int[]{R.id.lv_dislike_custom};
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Looked up by the same id that getTTDislikeListViewIds reports.
        TTDislikeListView listView = findViewById(R.id.lv_dislike_custom);
        FilterAdapter mAdapter = new FilterAdapter();
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener((parent, view, position, id) -> onFilterItemClicked(parent, view, position, id));

    }

    private void onFilterItemClicked(AdapterView parent, View view, int position, long id) {
        // Dismissed before the listener is notified, so the listener runs while the dialog is
        // already closing.
        dismiss();
        if (listener != null) {
            FilterWord filterWord = null;
            // If the item lookup throws, the listener still fires, with a null word. AdManager's
            // listener ignores the argument and clears the banner either way.
            try {
                filterWord = (FilterWord) parent.getAdapter().getItem(position);
            } catch (Throwable throwable) {

            }
            listener.onFilterSelected(filterWord);
        }
    }

    public void setListener(FilterSelectedListener listener) {
        this.listener = listener;
    }

    class FilterAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            if (filterWords == null) {
                return 0;
            }
            return filterWords.size();
        }

        @Override
        public Object getItem(int position) {
            if (filterWords == null) {
                return null;
            }

            return filterWords.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so rows have no stable ids.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FilterWord filterWord = (FilterWord) getItem(position);

            // A new TextView is built for every row and convertView is not reused. Each row gets
            // 40 px padding on all sides, opaque black text, and centred gravity.
            TextView textView = new TextView(getContext());
            textView.setPadding(40, 40, 40, 40);
            textView.setTextColor(0xFF000000);
            textView.setGravity(Gravity.CENTER);
            textView.setText(filterWord.getName());

            return textView;
        }
    }

    /**
     * Receives the chosen filter word, which is null when the adapter lookup failed.
     */
    public interface FilterSelectedListener {
        void onFilterSelected(FilterWord filterWord);
    }


}
