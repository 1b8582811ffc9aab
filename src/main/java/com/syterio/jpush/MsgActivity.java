/*
 * Lists the stored push messages, read from the app database by date in descending order, and
 * marks each unread one as read while loading. The adapter calls doSomeThing to delete one row,
 * and the clean button deletes every stored message. Both paths change the database first and then
 * pushModels, and hand the list to the adapter afterwards.
 */
package com.syterio.jpush;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

import net.cybevex.example.BaseApplication;
import net.cybevex.example.R;

public class MsgActivity extends Activity implements View.OnClickListener {

    ListView lv_msg;
    private List<PushModel> pushModels = new ArrayList<>();
    private MsgAdapter msgAdapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg);
        lv_msg = (ListView) findViewById(R.id.lv_msg);
        // Must run before the adapter is built, because getData replaces the pushModels reference
        // that the adapter is given.
        getData();
        msgAdapter = new MsgAdapter(this, pushModels);
        lv_msg.setAdapter(msgAdapter);

        findViewById(R.id.tv_clean).setOnClickListener(this);
        findViewById(R.id.imagebutton_back).setOnClickListener(this);

    }

    /**
     * 查询数据
     */
    private void getData() {
        try {
            // A null or empty result becomes a fresh empty list below. If findAll throws, the
            // initial empty list stays.
            pushModels = getDbUtils().findAll(Selector.from(PushModel.class).orderBy("date", true));

            if (pushModels != null && pushModels.size() > 0) {
                lv_msg.setAdapter(msgAdapter);
                for (PushModel p : pushModels) {
                    if (!p.isRead()) {
                        p.setRead(true);
                        // Each unread row is written back on its own, so the database records that
                        // it has now been shown.
                        getDbUtils().update(p);
                    }
                }
            } else {
                pushModels = new ArrayList<>();
            }
        } catch (DbException e) {

        }
    }

    private DbUtils getDbUtils() {
        return BaseApplication.baseApplication.getDbUtils();
    }


    /**
     * adapter上传递的方法
     *
     * @param type
     * @param position
     */
    public void doSomeThing(int type, int position) {

        try {
            // The database row goes first: if delete throws, the list entry is kept and still
            // matches the database. position must be a valid index.
            getDbUtils().delete(pushModels.get(position));
            pushModels.remove(position);
            msgAdapter.updateListView(pushModels);
        } catch (DbException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imagebutton_back:
                finish();
                break;
            case R.id.tv_clean:
                try {
                    // If deleteAll throws, the list is not cleared, so the screen still shows what
                    // is stored.
                    getDbUtils().deleteAll(PushModel.class);
                    pushModels.clear();
                    if (pushModels != null) {
                        msgAdapter.updateListView(pushModels);
                    }

                } catch (DbException e) {
                }
                break;
            default:
                break;
        }
    }
}
