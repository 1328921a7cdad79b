/*
 * Shows the category names from a string array in a single-choice list and, for the chosen one,
 * puts a new BookCategoryFragment into the content area and asks it to search that name. The first
 * category is checked and shown as soon as the view is built.
 */
package com.dalvalix.fragments.bookhome;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dalvalix.R;
import com.dalvalix.fragments.BookCategoryFragment;

/**
 * 分类: the categories beside the chosen one's books.
 */
public class QuanMinCategorysFragment extends Fragment {

    private String[] categorys;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_categorys, container, false);
        // The array is kept in a field so showCategory can turn a clicked position into its name,
        // since the list rows follow the array order.
        categorys = getResources().getStringArray(R.array.categorys);
        ListView lv = (ListView) view.findViewById(R.id.lv);
        lv.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_activated_1, categorys));
        lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showCategory(position);
            }
        });
        // The first row is checked before its content is loaded, so the highlight and the shown
        // books match from the start.
        lv.setItemChecked(0, true);
        showCategory(0);
        return view;
    }

    private void showCategory(int position) {
        BookCategoryFragment fragment = new BookCategoryFragment();
        // replace drops the previous category's fragment on every tap, even when the same row is
        // tapped again.
        getChildFragmentManager().beginTransaction().replace(R.id.layout_content, fragment).commit();
        // commit only schedules the transaction, so search is called before the new fragment is
        // attached or has its views.
        fragment.search(categorys[position]);
    }
}
