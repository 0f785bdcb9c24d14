/*
 * A search screen where each edit of the box asks ProductsController for predictive suggestions,
 * shown from the mSuggestions list through a simple adapter. The public searchSuccess and failure
 * refill that list and set the no-data text. A keyboard search action or a tap on a suggestion
 * sends a keyword to searchProducts, which opens ProductlistActivity in search mode and closes
 * this screen.
 */
package in.callevel.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import in.callevel.R;
import in.callevel.controllers.ProductsController;
import in.callevel.model.productModel.PredictiveResult;

import java.util.ArrayList;
import java.util.List;

/*
 * Search box: suggestions while typing, and the search results list on submit
 */
public class RecentSearchActivity extends BaseActivity {

    private EditText mSearchEdit;
    private ListView mSuggestionList;
    private TextView mNoDataText;
    private ProductsController mProductsController;
    /**
     * The adapter is built on this list itself, so it is cleared and refilled in place and each
     * change needs notifyDataSetChanged to show.
     */
    private List<String> mSuggestions = new ArrayList<>();
    private ArrayAdapter<String> mSuggestionAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recent_search);
        initToolBar();
        // The toolbar's search icon from BaseActivity is hidden on the search screen itself.
        mSearchIcon.setVisibility(View.GONE);
        mProductsController = new ProductsController(this);
        mSearchEdit = findViewById(R.id.search_edit);
        mSuggestionList = findViewById(R.id.search_suggestions);
        mNoDataText = findViewById(R.id.search_no_data);
        mSuggestionAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, mSuggestions);
        mSuggestionList.setAdapter(mSuggestionAdapter);

        mSearchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                //Suggestions for every change; an empty box clears them
                if (s.toString().trim().length() > 0) {
                    // The trimmed text is sent, so "  tv " asks for "tv"; a box of only spaces
                    // takes the else branch instead.
                    mProductsController.predictiveSearch(s.toString().trim());
                } else {
                    // A blank box sends no request and empties the list and the message at once.
                    mSuggestions.clear();
                    mSuggestionAdapter.notifyDataSetChanged();
                    mNoDataText.setVisibility(View.GONE);
                }
            }
        });
        mSearchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed; returning false leaves any other action to
                // the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchProducts(mSearchEdit.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });
        //A suggestion searches for its name
        mSuggestionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes mSuggestions, the same list the adapter shows, so the
                // tapped name is searched.
                searchProducts(mSuggestions.get(position));
            }
        });
    }

    private void searchProducts(String keyword) {
        // A blank submit trims to "" and opens nothing, leaving this screen open.
        if (keyword.length() == 0) {
            return;
        }
        Intent intent = new Intent(RecentSearchActivity.this, ProductlistActivity.class);
        intent.putExtra("activity_type", "search");
        intent.putExtra("search_text", keyword);
        startActivity(intent);
        // Finishing removes the search screen, so back from the results skips it.
        finish();
    }

    /**
     * Replaces every suggestion with the result names; an empty result list leaves an empty list
     * and no message.
     */
    public void searchSuccess(List<PredictiveResult> results) {
        mSuggestions.clear();
        for (PredictiveResult result : results) {
            mSuggestions.add(result.getName());
        }
        mSuggestionAdapter.notifyDataSetChanged();
        mNoDataText.setVisibility(View.GONE);
    }

    /**
     * Clears old suggestions so they are not shown beside the message.
     */
    public void failure(String message) {
        mSuggestions.clear();
        mSuggestionAdapter.notifyDataSetChanged();
        mNoDataText.setText(message);
        mNoDataText.setVisibility(View.VISIBLE);
    }
}
