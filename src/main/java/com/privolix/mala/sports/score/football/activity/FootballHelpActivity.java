/*
 * Shows a two-page help overlay for the score list and moves between pages by hiding all but one
 * page view. helperViews maps page numbers 1 and 2 to their views, and currentPage holds the page
 * on screen. showPage makes the view whose key equals the page visible and hides the rest. btn1
 * moves forward, back moves backward, and any other clicked view closes the screen.
 */
package com.privolix.mala.sports.score.football.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.SparseArray;
import android.view.View;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.score.match.activity.BaseMatchListHelpActivity;

/**
 * 比分页面提示帮助页面
 */
public class FootballHelpActivity extends BaseMatchListHelpActivity {

    public SparseArray<View> helperViews;
    public int currentPage;

    /**
     * Both fields are set before initView runs, so helperViews exists and the first page shown is
     * 1.
     */
    public FootballHelpActivity(){
        helperViews =  new SparseArray<>();
        currentPage = 1;
    }

    private void showPage(int currentPage){
        SparseArray<View> helperViews = this.helperViews;

        int len = helperViews.size();
        if(len <= 0){
            return;
        }

        // Every registered page is visited, so only the view keyed by currentPage stays visible. A
        // page number with no view hides them all.
        for(int index = 0; index < len; index ++){
            int pageIndex = helperViews.keyAt(index);
            View view = helperViews.valueAt(index);
            if(view != null){
                view.setVisibility(pageIndex == currentPage ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_football_list_help);
        View helperView1 = findViewById(R.id.view_helper_1);
        View helperView2 = findViewById(R.id.view_helper_2);

        View confirm1 = findViewById(R.id.btn1);
        confirm1.setOnClickListener(this);
        View confirm2 = findViewById(R.id.btn2);
        confirm2.setOnClickListener(this);

        helperViews.put(1, helperView1);
        helperViews.put(2, helperView2);

        showPage(currentPage);
    }

    @Override
    public void onBackPressed() {
        // On page 1 nothing happens and super.onBackPressed is not called, so the back key never
        // closes this screen.
        if(currentPage > 1){
            currentPage --;
            showPage(currentPage);
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.btn1){
            // Pages are keyed 1 to size, so size is the last page. From page 1 this moves to 2,
            // and on page 2 btn1 does nothing.
            if(currentPage < helperViews.size()){
                currentPage ++;
                showPage(currentPage);
            }
        }else{
            // btn2, or any other view using this listener, closes the help screen.
            finish();
        }
    }

    public static void start(Fragment context){
        startWithItem(context, FootballHelpActivity.class, 0, 0);
    }
}
