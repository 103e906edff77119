/*
 * One test points the SDK at the stub server, initialises VMSApi and writes a short temp file. It
 * calls uploadVideo synchronously with the servlet path, the TenantID and type fields, and the
 * file as multipart parts. It then checks the state flag, that one item came back, and that its
 * URL starts with http.
 */
package com.fenralia.app.newsmodule.fragment.baoliao.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fenralia.app.newsmodule.fragment.baoliao.model.add.SubmitVideoReturnData;
import com.fenralia.app.pk.PkTestServer;
import com.fenralia.app.user.net.AppfacUserSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;
import retrofit2.Response;

/** A tip's video goes to the video server as the submit form sends it; its answer (state 200) counts as success. */
@RunWith(RobolectricTestRunner.class)
public class VMSApiTest {

    @Test
    public void anUploadedVideoIsAcceptedAndGetsItsAddress() throws Exception {
        AppfacUserSDK.application = PkTestServer.pointAtStubServer();
        VMSApi.init();
        File video = File.createTempFile("tip", ".mp4");
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});

        Map<String, RequestBody> fields = new HashMap<>();
        // The same TenantID and type values go both into these form fields and into the query
        // string of the path given to uploadVideo.
        fields.put("TenantID", VMSApi.convertToRequestBody("10001"));
        fields.put("type", VMSApi.convertToRequestBody("video"));
        Response<SubmitVideoReturnData> answer = VMSApi.getBlApi().uploadVideo("servlet/BlUploadServlet?TenantID=10001&type=video",
                fields, VMSApi.filesToMultipartBodyParts(Collections.singletonList(video))).execute();

        assertTrue(answer.body().isState());
        // One file sent is expected to give exactly one data entry.
        assertEquals(1, answer.body().getData().size());
        assertTrue(answer.body().getData().get(0).getUrl().startsWith("http"));
    }
}
