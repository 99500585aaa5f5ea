/*
 * Searches students by keyword as the user types and loads further pages as the list is scrolled
 * to its end. Each text change stores the keyword and calls searchStudent; an empty keyword clears
 * the adapter without any request. After each callback, the results are read back from the student
 * manager's cached search list and replace the adapter's rows. footerEnable, which holds the last
 * hasMore value, and isLoadingMore guard the scroll listener. Together they allow one load-more
 * request at a time and stop paging after the last page.
 */
package com.welrora.app.ui.exam;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.welrora.app.R;
import com.welrora.app.logic.LogicService;
import com.welrora.app.logic.base.RequestDataListCallback;
import com.welrora.app.logic.student.StudentSummary;
import com.welrora.app.ui.BaseActivity;
import com.welrora.app.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchStudentActivity extends BaseActivity {

    EditText keywordEt;
    SearchStudentAdapter adapter;
    String keyword = "";
    private LinearLayoutManager layoutManager;
    private RecyclerView recyclerView;
    /**
     * Holds the hasMore value from the last successful search. It starts true and stays unchanged
     * when a search fails.
     */
    protected boolean footerEnable = true;
    /**
     * Set before a load-more request and cleared in both of its callbacks, so scrolling during the
     * request starts no second one.
     */
    protected boolean isLoadingMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_student);

        keywordEt = (EditText)findViewById(R.id.keyword_et);
        keywordEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each change, deletions included, starts a new search with the full current text.
                keyword = s.toString();
                searchStudent();
            }
        });

        recyclerView = (RecyclerView) this.findViewById(R.id.student_list);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Counts the row views currently attached, which can include the footer.
                int visibleItemCount = recyclerView.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

                if (footerEnable && !isLoadingMore) {
                    // For example, first visible 5 plus 10 visible equals a total of 15, so a
                    // load-more starts. A total of 0 is excluded, so an empty list never pages.
                    if ((firstVisibleItem + visibleItemCount) == totalItemCount && (totalItemCount != 0)) {
                        searchMoreStudent();
                    }
                }
            }
        });
        adapter = new SearchStudentAdapter();
        recyclerView.setAdapter(adapter);
    }

    protected void searchStudent() {
        if (TextUtils.isEmpty(keyword)) {
            // An empty list makes the adapter's count 0, so not even the footer row is shown.
            adapter.setData(new ArrayList<StudentSummary>(), false);
            adapter.notifyDataSetChanged();
        } else{
            LogicService.studentManager().searchStudent(keyword, new RequestDataListCallback() {
                @Override
                public void onSuccess(boolean hasMore) {
                    footerEnable = hasMore;
                    // The callback carries no rows. The manager's cached result is read and
                    // replaces the adapter's contents.
                    List<StudentSummary> summaryList = LogicService.studentManager().loadSearchStudentList();
                    adapter.setData(summaryList, hasMore);
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onFailure(String msg) {
                    // Keeps the rows already shown but switches the footer from the progress bar
                    // to the hint.
                    adapter.setHasMore(false);
                    adapter.notifyDataSetChanged();
                    ToastUtils.showToast(msg);
                }
            });
        }
    }


    /**
     * Takes no keyword; the manager continues from its own last search.
     */
    protected void searchMoreStudent() {
        isLoadingMore = true;
        LogicService.studentManager().searchMoreStudent(new RequestDataListCallback() {
            @Override
            public void onSuccess(boolean hasMore) {
                isLoadingMore = false;
                footerEnable = hasMore;
                // setData replaces the rows with whatever list the manager now holds, so the
                // adapter keeps no pages of its own.
                List<StudentSummary> summaryList = LogicService.studentManager().loadSearchStudentList();
                adapter.setData(summaryList, hasMore);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(String msg) {
                isLoadingMore = false;
                ToastUtils.showToast(msg);
            }
        });
    }
}
