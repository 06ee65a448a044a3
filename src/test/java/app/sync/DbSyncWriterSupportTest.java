/*
 * Checks how DbSyncWriter stores support messages. Server replies are parsed with Gson into
 * MasterVariantResponse and saved for a user through saveSupportMessages. getUnsentSupportMessages
 * then picks out the rows still waiting for upload. Each test opens its own session on a fresh
 * MCDNT database and inspects the SupportModel table directly through the DAO session.
 */
package app.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Context;

import app.model.MasterVariantResponse;

import com.google.gson.Gson;
import com.velvetia.mcdnt.model.db.cfm.CfmDaoMaster;
import com.velvetia.mcdnt.model.db.transaction.SupportModel;

import enums.DeliveryStatus;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DbSyncWriterSupportTest {

    /**
     * A response holding a single reply, parsed exactly as the app parses server data; both tests
     * save its supportMessages list for user u1.
     */
    static final String REPLIES = "{\"statuscode\":200,\"response\":{\"supportMessages\":["
            + "{\"supportid\":\"t1\",\"replymessage\":\"Replace the relay\",\"repliedby\":\"Support\",\"replieddate\":\"2024-05-01T10:00:00\"}]}}";

    private Context context;
    private DbSyncWriter db;

    @Before
    public void openDatabase() {
        context = RuntimeEnvironment.getApplication();
        db = new DbSyncWriter(new CfmDaoMaster(new CfmDaoMaster.CfmOpenHelper(context, "MCDNT") {
        }.getWritableDb()).newSession());
    }

    @Test
    public void serverRepliesAreStoredOnceAsReceivedUnread() {
        MasterVariantResponse response = new Gson().fromJson(REPLIES, MasterVariantResponse.class);
        db.saveSupportMessages(response.getData().getSupportMessages(), "u1", context);
        // The same list is saved a second time, so the row count below shows that a repeated reply
        // does not add a row.
        db.saveSupportMessages(response.getData().getSupportMessages(), "u1", context);

        List<SupportModel> rows = db.getDaoSession().getSupportModelDao().loadAll();
        assertEquals(1, rows.size());
        // A stored reply is marked RECEIVED, keeps the reply text as its message and the replier
        // as its user name, and starts unread.
        assertEquals(DeliveryStatus.RECEIVED, rows.get(0).getMessageType());
        assertEquals("Replace the relay", rows.get(0).getMessage());
        assertEquals("Support", rows.get(0).getUserName());
        assertFalse(rows.get(0).isRead());
    }

    @Test
    public void onlyTheUsersOwnUnsentMessagesWaitForUpload() {
        db.saveSupportMessages(new Gson().fromJson(REPLIES, MasterVariantResponse.class)
                .getData().getSupportMessages(), "u1", context);
        SupportModel sent = new SupportModel();
        sent.setMessageId("m1");
        sent.setUserId("u1");
        sent.setMessage("The lamp flickers");
        sent.setMessageType(DeliveryStatus.SENT);
        // A message written by u1 and marked SENT is put straight into the table through the DAO,
        // next to the stored reply.
        db.getDaoSession().getSupportModelDao().insertOrReplaceInTx(sent);

        List<SupportModel> unsent = db.getUnsentSupportMessages("u1");
        // Only m1 comes back for u1: the reply saved above is RECEIVED. u2 owns no rows, so its
        // list is empty.
        assertEquals(1, unsent.size());
        assertEquals("m1", unsent.get(0).getMessageId());
        assertEquals(0, db.getUnsentSupportMessages("u2").size());
    }
}
