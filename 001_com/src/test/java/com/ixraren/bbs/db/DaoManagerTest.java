/*
 * Checks DaoManager's two local stores under Robolectric. One is the cache of replies keyed by API
 * name, and the other holds system and push messages kept per logged-in uid. Each test writes and
 * reads through DaoManager, and one test also counts rows directly through the generated DAO.
 */
package com.ixraren.bbs.db;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.ixraren.bbs.model.SystemMsgBean;
import com.ixraren.bbs.util.PreUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DaoManagerTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void keepsOneCachedReplyPerApiName() {
        DaoManager.insertData(ctx, "forumlist", "{\"v\":1}");
        DaoManager.insertData(ctx, "forumlist", "{\"v\":2}");
        DaoManager.insertData(ctx, "hot", "{\"h\":1}");
        assertEquals("{\"v\":2}", DaoManager.queryData(ctx, "forumlist"));
        assertEquals("{\"h\":1}", DaoManager.queryData(ctx, "hot"));
        // An API name that was never stored reads back as an empty string, not null.
        assertEquals("", DaoManager.queryData(ctx, "none"));
        // Opens a separate session on DatabaseHelper's database to count rows directly, since
        // reads through DaoManager alone can't show whether the old row was replaced or kept.
        RequestDataDao dao = new DaoMaster(DatabaseHelper.getInstance(ctx).getReadableDatabase()).newSession().getRequestDataDao();
        assertEquals(1, dao.queryRaw("where APINAME = ?", "forumlist").size());
    }

    @Test
    public void systemMessagesOfLoggedInUidNewestFirst() {
        // Messages are saved under whatever uid PreUtils holds at save time, so the message saved
        // while uid 8 is set must not come back for uid 7.
        PreUtils.getInstance(ctx).setLoginUid("7");
        DaoManager.saveSystemMsg(ctx, Arrays.asList(msg("1", "old", "1400000000"), msg("2", "new", "1500000000")), null);
        DaoManager.savePushMsg(ctx, "push", "99");
        PreUtils.getInstance(ctx).setLoginUid("8");
        DaoManager.saveSystemMsg(ctx, Arrays.asList(msg("3", "other", "1600000000")), null);
        PreUtils.getInstance(ctx).setLoginUid("7");
        List<SystemMsg> msgs = DaoManager.getSystemMsg(ctx);
        assertEquals(3, msgs.size());
        assertEquals("push", msgs.get(0).getNote());
        assertEquals("new", msgs.get(1).getNote());
        // Times come back as 13-character strings; dateline 1400000000 is stored as 0001400000000.
        assertEquals("0001400000000", msgs.get(2).getMtime());
    }

    /**
     * Builds a message bean with only id, note and dateline set.
     */
    private static SystemMsgBean.VariablesEntity.DataEntity msg(String id, String note, String dateline) {
        SystemMsgBean.VariablesEntity.DataEntity d = new SystemMsgBean.VariablesEntity.DataEntity();
        d.setId(id);
        d.setNote(note);
        d.setDateline(dateline);
        return d;
    }
}
