/*
 * Runs on the plain JVM: replaceToken must swap the form's token for one containing +, /, = and &,
 * keeping the decoded value exact, the field count at two and the filter field in place.
 */
package com.normevex.connect.utils.okhttp;

import static org.junit.Assert.assertEquals;

import okhttp3.FormBody;
import okhttp3.Request;

import org.junit.Test;

public class OkHttpHelperTest {

    @Test
    public void tokenWithFormCharactersReachesTheServerAsIssued() {
        Request request = new Request.Builder().url("https://pbx.connect.test/jsondata/extjs/userHandler/read_own")
                .post(new FormBody.Builder().add("token", "old").add("filter", "sn=*").build()).build();

        FormBody body = (FormBody) OkHttpHelper.INSTANCE.replaceToken("a+b/c=&d", request).build().body();
        assertEquals("a+b/c=&d", body.value(0));
        assertEquals(2, body.size());
        assertEquals("sn=*", body.value(1));
    }
}
