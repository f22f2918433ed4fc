/*
 * Checks that the question request reports its outcome over the default EventBus: a parsed
 * QuestionBean on success, or an ErrorBean when the transport fails. Each test registers this
 * object before it runs and unregisters it after, so both subscriber methods append whatever
 * arrives to one shared list. The test waits until that list is non-empty, then casts its first
 * element to the type it expects.
 */
package io.influx.apmall.order;

import static org.junit.Assert.assertEquals;

import io.influx.apmall.ShopHarness;
import io.influx.apmall.common.bean.ErrorBean;
import io.influx.apmall.order.bean.QuestionBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class QuestionTest extends ShopHarness {
    /**
     * Copy-on-write because the list is appended from whichever thread delivers the event while
     * the test thread polls it.
     */
    private final List<Object> posted = new CopyOnWriteArrayList<>();

    @Before
    public void listen() {
        EventBus.getDefault().register(this);
    }

    @After
    public void unlisten() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onQuestions(QuestionBean bean) {
        posted.add(bean);
    }

    @Subscribe
    public void onError(ErrorBean bean) {
        posted.add(bean);
    }

    @Test
    public void questionsArePostedAsABean() {
        tempNetAPI.getQuestionInfo();
        waitUntil(() -> !posted.isEmpty());
        List<QuestionBean.ItemsBean> items = ((QuestionBean) posted.get(0)).getItems();
        // Four items are expected, so index 3 below is the last one.
        assertEquals(4, items.size());
        assertEquals("如何付款？", items.get(0).getTitle());
        assertEquals("本店支持货到付款，收货时付款给快递员即可。", items.get(0).getContent());
        assertEquals("可以退换货吗？", items.get(3).getTitle());
    }

    @Test
    public void aFailedRequestPostsTheCommonError() {
        // The interceptor throws on every call, so no response ever arrives; the assertions below
        // expect that failure to surface as an ErrorBean with code 500.
        intercept(chain -> {
            throw new IOException("offline");
        });
        tempNetAPI.getQuestionInfo();
        waitUntil(() -> !posted.isEmpty());
        ErrorBean error = (ErrorBean) posted.get(0);
        assertEquals("500", error.getRet());
        assertEquals("连接错误", error.getMsg());
    }
}
