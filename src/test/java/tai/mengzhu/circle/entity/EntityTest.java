package tai.mengzhu.circle.entity;

import static org.junit.Assert.*;

import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.*;
import java.util.function.Supplier;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import tai.mengzhu.circle.App;

@RunWith(RobolectricTestRunner.class)
public class EntityTest {

    /** Each BzModel list is a fresh copy of 20 (getData5: 30) https URLs in a fixed order. */
    @Test
    public void bzLists() {
        List<Supplier<List<String>>> all = List.of(BzModel::getData, BzModel::getData1, BzModel::getData2,
                BzModel::getData3, BzModel::getData4, BzModel::getData5);
        for (int i = 0; i < 6; i++) {
            List<String> a = all.get(i).get();
            a.add(0, "x");
            List<String> b = all.get(i).get();
            assertEquals(a.subList(1, a.size()), b);
            assertEquals(i == 5 ? 30 : 20, b.size());
            assertTrue(b.stream().allMatch(u -> u.startsWith("https://")));
        }
        assertTrue(BzModel.getData().get(0).contains("u=691932239,"));
    }

    /** The 20 questions have ids 1 to 20 and an answer A to D and no type; judge, single and multi follow An3/An4 and Type. */
    @Test
    public void questions() {
        List<QueEntity> q = QueEntity.getData();
        assertEquals(20, q.size());
        for (int i = 0; i < 20; i++) {
            assertEquals(i + 1, q.get(i).ID);
            assertTrue(q.get(i).getAnswerTrue().matches("[A-D]"));
            assertFalse(q.get(i).isJudge() || q.get(i).isSingle() || q.get(i).isMulti());
        }
        QueEntity j = new QueEntity(1, "", "q", "对", "错", "", null, "A");
        j.Type = 2;
        assertTrue(j.isJudge() && j.isSingle() && !j.isMulti());
        j.Type = 3;
        j.An4 = "d";
        assertTrue(!j.isJudge() && j.isMulti() && !j.isSingle());
    }

    /** Every ParamsModel field survives a Parcel; a null ratio comes back as "1:1", a null bg as null. */
    @Test
    public void paramsParcel() {
        ParamsModel m = new ParamsModel();
        m.setRatio("3:4");
        m.setBg("#fff");
        m.setPaddingV(1); m.setPaddingH(2); m.setPaddingPercentage(3); m.setMaskColor(4);
        m.setFrame(5); m.setFramePosition(6); m.setMask(7); m.setMaskPosition(8);
        assertEquals("3:4 1 2 3 #fff 4 5 6 7 8", parcel(m));
        ReflectionHelpers.setField(m, "ratio", null);
        m.setBg(null);
        assertEquals("1:1 1 2 3 null 4 5 6 7 8", parcel(m));
    }

    /** Frame styles: 24 (not 14), reshuffled per call; light styles: 17 in order; every id names its art, which decodes. */
    @Test
    public void lightModels() {
        List<String> want = new ArrayList<>();
        for (int i = 1; i <= 25; i++) if (i != 14) want.add(names(i, "mipmap/wxxkxiao%02d", "mipmap/xzxkxiao%02d", "raw/xkda%02d"));
        List<String> a = ids(LightModel.getFrameModel());
        assertNotEquals(a, ids(LightModel.getFrameModel()));
        a.sort(null);
        want.sort(null);
        assertEquals(want, a);
        want.clear();
        for (int i = 1; i <= 17; i++) want.add(names(i, "mipmap/gsxiao%02d", "mipmap/gsxiao%02d_1", "mipmap/gsda%02d"));
        assertEquals(want, ids(LightModel.getLightModel()));
    }

    /** loadData gives the seven edit icons with their selected icons; 3 and 5 have none of their own. */
    @Test
    public void pictureEditIcons() {
        Resources r = App.getContext().getResources();
        List<String> got = new ArrayList<>(), want = new ArrayList<>();
        for (PictureEditModel p : PictureEditModel.loadData())
            got.add(r.getResourceEntryName(p.getNorRes()) + " " + r.getResourceEntryName(p.getSelRes()));
        for (int i = 1; i <= 7; i++)
            want.add("ic_picture_edit" + i + " ic_picture_edit" + i + (i == 3 || i == 5 ? "" : "_sel"));
        assertEquals(want, got);
    }

    private static String parcel(ParamsModel m) {
        Parcel p = Parcel.obtain();
        m.writeToParcel(p, 0);
        p.setDataPosition(0);
        ParamsModel r = ParamsModel.CREATOR.createFromParcel(p);
        return r.getRatio() + " " + r.getPaddingV() + " " + r.getPaddingH() + " " + r.getPaddingPercentage() + " " + r.getBg()
                + " " + r.getMaskColor() + " " + r.getFrame() + " " + r.getFramePosition() + " " + r.getMask() + " " + r.getMaskPosition();
    }

    /** Each id as "type/name", once its drawable has decoded to a bitmap. */
    private static List<String> ids(List<LightModel> l) {
        Resources r = App.getContext().getResources();
        return l.stream().map(m -> IntStream.of(m.getIcon(), m.getCheckIcon(), m.getBigIcon()).mapToObj(id -> {
            assertTrue(((BitmapDrawable) r.getDrawable(id, null)).getBitmap().getWidth() > 0);
            return r.getResourceTypeName(id) + "/" + r.getResourceEntryName(id);
        }).collect(Collectors.joining(","))).collect(Collectors.toList());
    }

    private static String names(int i, String... f) {
        return Arrays.stream(f).map(s -> String.format(s, i)).collect(Collectors.joining(","));
    }
}
