/*
 * Lists new-user tasks in a vertical RecyclerView. init sets the title, attaches a
 * LinearLayoutManager and fills a UserTaskAdapter with three fixed entries, each built only from
 * an icon drawable. No data is loaded from elsewhere.
 */
package com.belbevik.component_users.ui;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.belbevik.component_users.R;
import com.belbevik.component_users.adapter.UserTaskAdapter;
import com.belbevik.component_users.entity.UserTaskEntity;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.view.TitleBar;

public class NewUserTaskAty extends BaseAty {

    /**
     * Bound by a raw numeric id rather than an R2 constant, so the value must equal the layout's
     * view id or binding fails.
     */
    @BindView(5100)
    RecyclerView recyclerView;

    @BindView(5445)
    TitleBar titleBar;

    private UserTaskAdapter userTaskAdapter;

    @Override
    protected int getContentViewId() {
        return R.layout.aty_new_user_task;
    }

    @Override
    protected void init() {
        super.init();
        titleBar.setMiddleTitle(getString(R.string.new_user_task));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        userTaskAdapter = new UserTaskAdapter();
        // Entries appear in the order they are added: sign, subscribe, then comment.
        userTaskAdapter.addData(new UserTaskEntity(R.drawable.ic_sign));
        userTaskAdapter.addData(new UserTaskEntity(R.drawable.ic_subscribe));
        userTaskAdapter.addData(new UserTaskEntity(R.drawable.ic_comment));
        recyclerView.setAdapter(userTaskAdapter);
    }
}
