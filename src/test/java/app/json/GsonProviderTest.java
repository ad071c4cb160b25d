/*
 * Feeds hand-written JSON through the shared Gson instance into app beans and checks how loose or
 * mismatched values come out.
 */
package app.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.norvotia.mmm.entity.CodeImgBean;
import com.norvotia.mmm.entity.HomeGoodsData;
import com.norvotia.mmm.entity.OrderDetailBean;

import org.junit.Test;

public class GsonProviderTest {

    @Test
    public void beansReadTheirJsonKeysAndTolerateLooseTypes() {
        // The nested key "code" inside data lands in getCodeX, and the unknown "extra" array is
        // ignored.
        CodeImgBean captcha = GsonProvider.getGson().fromJson("{\"code\":1,\"data\":{\"code\":\"http://x/c.png\",\"extra\":[1]}}", CodeImgBean.class);
        assertEquals(1, captcha.getCode());
        assertEquals("http://x/c.png", captcha.getData().getCodeX());

        // The first item sends id as a string, the price as a number and is_collection as 1. The
        // second sends id as a number and is_collection as the string "false". All of these are
        // read into the bean's own types, and the empty number string becomes null.
        HomeGoodsData goods = GsonProvider.getGson().fromJson("{\"goods_list\":[{\"id\":\"7\",\"sales_price\":12.5,"
                + "\"is_collection\":1,\"number\":\"\"},{\"id\":8,\"is_collection\":\"false\"}]}", HomeGoodsData.class);
        assertEquals(Integer.valueOf(7), goods.getGoods_list().get(0).getId());
        assertEquals("12.5", goods.getGoods_list().get(0).getSales_price());
        assertTrue(goods.getGoods_list().get(0).getIs_collection());
        assertNull(goods.getGoods_list().get(0).getNumber());
        assertFalse(goods.getGoods_list().get(1).getIs_collection());

        // goods_list arrives as an object instead of an array and comes out null instead of
        // failing the parse. The same holds for data sent as an empty array below. The "final" key
        // maps to getFinalX.
        OrderDetailBean detail = GsonProvider.getGson().fromJson("{\"code\":1,\"data\":{\"logistics\":{\"final\":\"RM1\"},\"goods_list\":{}}}", OrderDetailBean.class);
        assertEquals("RM1", detail.getData().getLogistics().getFinalX());
        assertNull(detail.getData().getGoods_list());
        assertNull(GsonProvider.getGson().fromJson("{\"code\":1,\"data\":[]}", CodeImgBean.class).getData());
    }
}
