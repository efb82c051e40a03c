/*
 * Shows a pull-to-refresh list of documents with one added header view. The first load, refresh
 * and load-more each run on a worker thread. Worker threads report back through sendHandlerMessage
 * to a handler that holds this activity. setupAdapter rebuilds the adapter from the shared
 * documents list each time. Both tap and long press open DocumentDetailActivity for the chosen
 * entry.
 */
package com.dordenor.ptuqushuiyin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.mingle.widget.LoadingView;

import app.content.adapter.DocumentAdapter;
import app.document.DocumentEntry;

import java.util.ArrayList;

public class MainYinQuanActivity extends Activity implements DocumentAdapter.OnItemClickListener,DocumentAdapter.OnItemLongClickListener{
    LoadingView loadingView;
    private Button returnButton;
    XRecyclerView documentList;
    ArrayList<DocumentEntry> documents  = new ArrayList<DocumentEntry>();
    /**
     * Paging counter kept here for the worker tasks.
     */
    int pageIndex = 0;
    DocumentAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main_yin_quan);
        returnButton = (Button) findViewById(R.id.return_yinquan);
        documentList = (XRecyclerView) findViewById(R.id.document_list);
        loadingView = (LoadingView) findViewById(R.id.loadView);
        returnButton.setOnClickListener(new YinQuanCloseClickListener(this));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        documentList.setLayoutManager(layoutManager);
        documentList.setRefreshProgressStyle(22);
        documentList.setLoadingMoreProgressStyle(7);

        //添加头部
        View header = LayoutInflater.from(this).inflate(R.layout.recycleview_header, (ViewGroup) findViewById(android.R.id.content), false);
        documentList.addHeaderView(header);
        //设置刷新监听器
        documentList.setLoadingListener(new YinQuanRefreshListener(this));
        fetchDocuments();
    }

    private void fetchDocuments() {
        new Thread(new YinQuanInitialLoadTask(this)).start();
    }

    /**
     * Lets worker threads hand a message code to the handler instead of touching views themselves.
     */
    void sendHandlerMessage(int what){
        Message msg = new Message();
        msg.what = what;
        this.handler.sendMessage(msg);
    }

    /**
     * A fresh adapter is built over the same documents list. refreshComplete ends the
     * pull-to-refresh spinner only when this is a reload.
     */
    void setupAdapter(boolean isReload){
        adapter = new DocumentAdapter(documents);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemLongClickListener(this);
        documentList.setAdapter(adapter);
        if(isReload)
            documentList.refreshComplete();
    }

    private Handler handler = new YinQuanListHandler(this);

    final void loadMoreDocuments(){
        new Thread(new YinQuanReloadTask(this)).start();
    }

    @Override
    public void onItemClick(View view, int position) {
        openDocument(position);
    }

    @Override
    public void onItemLongClick(View view, int position) {
        openDocument(position);
    }

    /**
     * List positions are shifted by two before indexing documents, so position 2 opens
     * documents[0]. An out-of-range position still starts the detail activity, just without the ID
     * and title extras.
     */
    private void openDocument(int index){
        index = index - 2;
        Intent intent = new Intent(this, DocumentDetailActivity.class);
        if(index >-1 && index < documents.size()){
            String id = documents.get(index).getId();
            String name = documents.get(index).getTitle();
            intent.putExtra("ID", id);
            intent.putExtra("DOCUMENT_TITLE", name);
        }
        startActivity(intent);
    }

    final  void refreshDocuments(){
        new Thread(new YinQuanAddDataTask(this)).start();
    }

}
