/*
 * Checks how browser violation reports travel to the client app. One ViolationReport is stored
 * through the DAO. A push with id 5016 must make the app record a status with id 5014, whose data
 * is a JSON array of the stored reports. A 5015 push whose data holds an apiResponseStatus of
 * SUCCESS must then leave the table empty.
 */
package com.ixvetra.msecure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;

import app.policy4.ViolationReport;
import app.policy4.ViolationReportDaoImpl;

import com.example.ssoft.securebrowser.Database.ViolateReportDataBase;
import com.ixvetra.client.ClientAppStandIn;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViolationReportTest {

    @Test
    public void theClientGetsTheBrowserViolationsAndItsAcknowledgementClearsThem() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ClientAppStandIn.install(app);
        ClientAppStandIn.pushConfiguration(app);
        // The cast to the implementation gives access to its insertion adapter field, which stores
        // the report directly.
        ViolationReportDaoImpl dao = (ViolationReportDaoImpl) ViolateReportDataBase.getInstance(app).violateReportDao();
        ViolationReport report = new ViolationReport();
        report.url = "blocked.example";
        report.violationDate = 1765000000000L;
        report.violationCount = 2;
        dao.__insertionAdapterOfViolationReport.insert(report);

        Bundle ask = new Bundle();
        ask.putString("data", "SUCCESS");
        ClientAppStandIn.push(app, 5016, ask);
        // The status is taken as the first one recorded, so it must be the answer to this 5016
        // push.
        JSONObject status = new JSONObject(ClientAppStandIn.statuses().get(0));
        assertEquals(5014, status.getInt("id"));
        JSONObject sent = new JSONArray(status.getString("data")).getJSONObject(0);
        assertEquals("blocked.example", sent.getString("url"));
        // The report's violationCount is sent under the key vcnt.
        assertEquals(2, sent.getInt("vcnt"));

        Bundle ack = new Bundle();
        ack.putString("data", "{\"apiResponseStatus\":\"SUCCESS\"}");
        ClientAppStandIn.push(app, 5015, ack);
        assertTrue(dao.getAll().isEmpty());
    }
}
