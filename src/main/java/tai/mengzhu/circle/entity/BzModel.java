/*
 * Supplies six fixed lists of remote image address strings, one per static method, for callers
 * that need a ready-made set of pictures. Each method builds a new ArrayList, appends hard-coded
 * HTTPS addresses in a fixed order, and returns the list. The class keeps no fields, so the
 * methods share no state and can be called in any order and any number of times. Five of the
 * methods return twenty entries each, and getData5 returns thirty.
 */
package tai.mengzhu.circle.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * The class has no fields or constructor logic, so an instance carries nothing; all of its
 * behaviour goes through the static methods.
 */
public class BzModel {
    /**
     * Returns twenty addresses whose indexes 0 to 19 follow the order of the add calls below. The
     * returned list is a mutable ArrayList owned by the caller, and the caller can resize it
     * freely.
     */
    public static List<String> getData() {
        // A new list is created on every call. If a caller adds, removes or reorders entries, only
        // that caller's copy changes, and the next call still returns the full original set.
        List<String> items = new ArrayList<>();
        // The order of these add calls fixes each entry's position. Inserting or deleting a line
        // shifts the index of every later entry, which changes results for any caller that picks
        // an entry by position rather than by iterating.
        items.add("https://img1.baidu.com/it/u=691932239,2609334545&fm=253&fmt=auto?w=800&h=1066");
        items.add("https://img2.baidu.com/it/u=1161422113,1165623757&fm=253&fmt=auto&app=138&f=JPEG?w=500&h=887");
        items.add("https://img0.baidu.com/it/u=2465498990,4283420531&fm=253&fmt=auto&app=120&f=JPEG?w=800&h=1276");
        items.add("https://img1.baidu.com/it/u=3734641958,1791545776&fm=253&fmt=auto&app=138&f=JPEG?w=500&h=640");
        items.add("https://img0.baidu.com/it/u=1299671518,4164138066&fm=253&fmt=auto&app=138&f=JPEG?w=500&h=740");
        items.add("https://img2.baidu.com/it/u=1892862416,4290213956&fm=253&fmt=auto&app=138&f=JPEG?w=500&h=711");
        items.add("https://img2.baidu.com/it/u=278414663,946809769&fm=253&fmt=auto&app=138&f=JPEG?w=500&h=750");
        items.add("https://img2.baidu.com/it/u=2582050833,3706877936&fm=253&fmt=auto&app=138&f=JPEG?w=500&h=782");
        items.add("https://img2.baidu.com/it/u=1820835489,4014928446&fm=253&fmt=auto&app=138&f=JPEG?w=500&h=722");
        items.add("https://img1.baidu.com/it/u=3636159702,1618296669&fm=253&fmt=auto&app=138&f=JPEG?w=500&h=807");
        // Some entries carry app and f query parameters and others omit them. The strings are
        // stored exactly as written, with no parsing, encoding or reachability check, so a
        // malformed or dead address only shows up in whatever code loads it.
        items.add("https://img0.baidu.com/it/u=2908859436,4018476993&fm=253&fmt=auto?w=738&h=1216");
        items.add("https://img1.baidu.com/it/u=2693367757,4176000287&fm=253&fmt=auto&app=120&f=JPEG?w=800&h=1100");
        items.add("https://img1.baidu.com/it/u=1708974276,515582744&fm=253&fmt=auto&app=138&f=JPEG?w=500&h=707");
        items.add("https://img1.baidu.com/it/u=2816626984,177159328&fm=253&fmt=auto&app=138&f=JPEG?w=500&h=779");
        items.add("https://img0.baidu.com/it/u=2837754330,45432660&fm=253&fmt=auto&app=138&f=JPEG?w=500&h=750");
        items.add("https://img0.baidu.com/it/u=3378733199,1543137800&fm=253&fmt=auto&app=120&f=JPEG?w=500&h=730");
        items.add("https://img1.baidu.com/it/u=2188931476,677225684&fm=253&fmt=auto&app=138&f=JPEG?w=500&h=852");
        items.add("https://img2.baidu.com/it/u=268231915,2926567567&fm=253&fmt=auto?w=800&h=1247");
        items.add("https://img0.baidu.com/it/u=4141356927,3123481548&fm=253&fmt=auto&app=138&f=JPEG?w=500&h=875");
        items.add("https://img1.baidu.com/it/u=1540486041,3669920772&fm=253&fmt=auto&app=120&f=JPEG?w=500&h=794");
        // The list is returned directly without a read-only wrapper, which is why the caller, not
        // this class, decides whether the entries may be modified.
        return items;
    }

    /**
     * Builds a second, independent set of twenty addresses using the same pattern as getData,
     * again as a fresh mutable list on every call.
     */
    public static List<String> getData1(){
        List<String> items = new ArrayList<>();
        // Nothing here rejects repeated strings, so if the same address is pasted twice, the list
        // holds it twice and counts it twice in its size.
        items.add("https://img2.baidu.com/it/u=2021386344,1503669471&fm=253&fmt=auto?w=800&h=1067");
        items.add("https://img1.baidu.com/it/u=2881079149,369232828&fm=253&fmt=auto&app=138&f=JPEG?w=500&h=871");
        items.add("https://img0.baidu.com/it/u=3460574913,2573117931&fm=253&fmt=auto&app=138&f=JPEG?w=500&h=667");
        items.add("https://img2.baidu.com/it/u=1945600,673210933&fm=253&fmt=auto&app=138&f=JPEG?w=500&h=667");
        items.add("https://img0.baidu.com/it/u=3889163654,2976290104&fm=253&fmt=auto&app=138&f=JPEG?w=800&h=1200");
        items.add("https://img0.baidu.com/it/u=4028245445,4076462709&fm=253&fmt=auto&app=138&f=JPEG?w=500&h=667");
        items.add("https://img2.baidu.com/it/u=144877179,1430642450&fm=253&fmt=auto?w=800&h=1062");
        items.add("https://img1.baidu.com/it/u=1337488825,776392832&fm=253&fmt=auto&app=138&f=JPEG?w=500&h=666");
        items.add("https://img1.baidu.com/it/u=81703275,2726827555&fm=253&fmt=auto&app=138&f=JPEG?w=500&h=750");
        items.add("https://img1.baidu.com/it/u=3423870627,76633867&fm=253&fmt=auto&app=138&f=JPEG?w=500&h=801");
        items.add("https://img2.baidu.com/it/u=488003915,1843483768&fm=253&fmt=auto&app=138&f=JPEG?w=500&h=667");
        items.add("https://img2.baidu.com/it/u=2734301147,1721514841&fm=253&fmt=auto&app=138&f=JPEG?w=500&h=664");
        items.add("https://img0.baidu.com/it/u=1514424843,3529156661&fm=253&fmt=auto&app=138&f=JPEG?w=500&h=664");
        items.add("https://img2.baidu.com/it/u=2273206730,4117084130&fm=253&fmt=auto&app=138&f=JPEG?w=500&h=713");
        items.add("https://img1.baidu.com/it/u=1611737505,2216854058&fm=253&fmt=auto?w=640&h=853");
        items.add("https://img2.baidu.com/it/u=1012157101,2618235244&fm=253&fmt=auto?w=800&h=803");
        items.add("https://img1.baidu.com/it/u=4144393906,1226724564&fm=253&fmt=auto&app=138&f=JPEG?w=500&h=667");
        items.add("https://img1.baidu.com/it/u=965812550,19822097&fm=253&fmt=auto&app=138&f=JPEG?w=500&h=666");
        items.add("https://img1.baidu.com/it/u=597329887,858741425&fm=253&fmt=auto&app=138&f=JPEG?w=500&h=666");
        items.add("https://img0.baidu.com/it/u=1779815269,1077614216&fm=253&fmt=auto?w=800&h=1066");
        // The size is always twenty here, so a caller indexing from 0 to 19 stays in range, while
        // index 20 throws IndexOutOfBoundsException.
        return items;
    }

    /**
     * Returns twenty addresses in which every entry's h query value is larger than its w value.
     * For example, the first entry has w 500 and h 1111. A consumer that sorts or lays out images
     * by those values can rely on this holding for the whole list as written.
     */
    public static List<String> getData2(){
        List<String> items = new ArrayList<>();
        items.add("https://img2.baidu.com/it/u=3685060480,3185789567&fm=253&fmt=auto&app=120&f=JPEG?w=500&h=1111");
        items.add("https://img0.baidu.com/it/u=1916446442,3298248773&fm=253&fmt=auto&app=138&f=JPEG?w=500&h=1084");
        items.add("https://img1.baidu.com/it/u=1228506334,2089690137&fm=253&fmt=auto&app=120&f=JPEG?w=500&h=1082");
        items.add("https://img0.baidu.com/it/u=499912929,2771400521&fm=253&fmt=auto&app=120&f=JPEG?w=500&h=1083");
        items.add("https://img2.baidu.com/it/u=1655825577,3187564397&fm=253&fmt=auto&app=138&f=JPEG?w=500&h=1109");
        items.add("https://img0.baidu.com/it/u=2040987259,1230534978&fm=253&fmt=auto&app=138&f=JPEG?w=500&h=889");
        items.add("https://img2.baidu.com/it/u=3585022183,3924053402&fm=253&fmt=auto&app=120&f=JPEG?w=561&h=1215");
        items.add("https://img1.baidu.com/it/u=3925673783,682400275&fm=253&fmt=auto&app=138&f=JPEG?w=500&h=1084");
        items.add("https://img2.baidu.com/it/u=4183510131,2472241830&fm=253&fmt=auto&app=138&f=JPEG?w=500&h=889");
        items.add("https://img1.baidu.com/it/u=4165215150,3728415165&fm=253&fmt=auto&app=120&f=JPEG?w=800&h=1422");
        items.add("https://img1.baidu.com/it/u=535431547,829127373&fm=253&fmt=auto&app=138&f=JPEG?w=500&h=889");
        items.add("https://img0.baidu.com/it/u=3912503304,1300263620&fm=253&fmt=auto&app=138&f=JPEG?w=500&h=1016");
        items.add("https://img1.baidu.com/it/u=2189491697,3181906463&fm=253&fmt=auto&app=138&f=JPEG?w=500&h=889");
        // This entry and the next have smaller w and h values than the rest of this list (304 with
        // 541, and 281 with 499), though h still exceeds w in both.
        items.add("https://img0.baidu.com/it/u=1691157476,3405088201&fm=253&fmt=auto&app=138&f=JPEG?w=304&h=541");
        items.add("https://img2.baidu.com/it/u=612748440,1664876333&fm=253&fmt=auto&app=138&f=JPEG?w=281&h=499");
        items.add("https://img0.baidu.com/it/u=1178672536,3306561303&fm=253&fmt=auto&app=120&f=JPEG?w=800&h=1422");
        items.add("https://img2.baidu.com/it/u=3148609634,4039610605&fm=253&fmt=auto&app=120&f=JPEG?w=800&h=1422");
        items.add("https://img2.baidu.com/it/u=1114978531,1115940523&fm=253&fmt=auto&app=138&f=JPEG?w=500&h=1082");
        items.add("https://img0.baidu.com/it/u=3385861969,556395377&fm=253&fmt=auto&app=138&f=JPEG?w=500&h=889");
        items.add("https://img0.baidu.com/it/u=1479988843,1241179316&fm=253&fmt=auto&app=138&f=JPEG?w=500&h=889");
        // As in the other methods, the returned list has no link back to this class after the
        // return.
        return items;
    }
    /**
     * Returns twenty addresses, and as in getData2, every h query value exceeds its w value. For
     * example, one entry has w 800 with h 1600, and another has w 380 with h 675.
     */
    public static List<String> getData3(){
        List<String> items = new ArrayList<>();
        items.add("https://img1.baidu.com/it/u=4246197272,3526929052&fm=253&fmt=auto&app=120&f=JPEG?w=500&h=1082");
        items.add("https://img0.baidu.com/it/u=1046421805,369678844&fm=253&fmt=auto&app=138&f=JPEG?w=380&h=823");
        items.add("https://img2.baidu.com/it/u=4264087694,3964876103&fm=253&fmt=auto&app=138&f=JPEG?w=800&h=1600");
        items.add("https://img1.baidu.com/it/u=2491165226,3829625334&fm=253&fmt=auto&app=138&f=JPEG?w=500&h=1084");
        items.add("https://img2.baidu.com/it/u=3665458705,1249597892&fm=253&fmt=auto&app=120&f=JPEG?w=500&h=889");
        items.add("https://img2.baidu.com/it/u=2703845782,3035720857&fm=253&fmt=auto&app=138&f=JPEG?w=500&h=1083");
        items.add("https://img0.baidu.com/it/u=2598035795,478865946&fm=253&fmt=auto&app=138&f=JPEG?w=500&h=1082");
        items.add("https://img0.baidu.com/it/u=2320810798,3502651125&fm=253&fmt=auto&app=138&f=JPEG?w=500&h=1083");
        items.add("https://img0.baidu.com/it/u=2399578848,2464009554&fm=253&fmt=auto&app=138&f=JPEG?w=500&h=1067");
        items.add("https://img0.baidu.com/it/u=3111772046,3740423529&fm=253&fmt=auto&app=120&f=JPEG?w=500&h=1083");
        items.add("https://img0.baidu.com/it/u=3653096850,4246677496&fm=253&fmt=auto&app=138&f=JPEG?w=380&h=675");
        items.add("https://img1.baidu.com/it/u=3249919960,4213134713&fm=253&fmt=auto&app=120&f=JPEG?w=500&h=1083");
        items.add("https://img2.baidu.com/it/u=2959633616,3787007596&fm=253&fmt=auto&app=120&f=JPEG?w=500&h=889");
        items.add("https://img0.baidu.com/it/u=1894738346,662301774&fm=253&fmt=auto&app=120&f=JPEG?w=500&h=1083");
        items.add("https://img2.baidu.com/it/u=1778076739,3046897064&fm=253&fmt=auto&app=138&f=JPEG?w=500&h=1081");
        items.add("https://img0.baidu.com/it/u=437563093,671428027&fm=253&fmt=auto&app=138&f=JPEG?w=500&h=1083");
        items.add("https://img1.baidu.com/it/u=637540856,1148240353&fm=253&fmt=auto&app=138&f=JPEG?w=500&h=1058");
        items.add("https://img1.baidu.com/it/u=3002250700,1328471515&fm=253&fmt=auto&app=138&f=JPEG?w=400&h=867");
        items.add("https://img2.baidu.com/it/u=111582888,962687071&fm=253&fmt=auto&app=138&f=JPEG?w=380&h=675");
        items.add("https://img0.baidu.com/it/u=384078376,3476572772&fm=253&fmt=auto&app=138&f=JPEG?w=500&h=1084");
        // Changing an entry above changes what every later call returns, because the strings are
        // literals rebuilt on each call, not values loaded from elsewhere.
        return items;
    }

    /**
     * Returns twenty addresses. In each of them the h query value is again larger than the w
     * value, with the first two at w 800 and h 1422.
     */
    public static List<String> getData4(){
        List<String> items = new ArrayList<>();
        items.add("https://img2.baidu.com/it/u=3565510571,3446455217&fm=253&fmt=auto&app=120&f=JPEG?w=800&h=1422");
        items.add("https://img1.baidu.com/it/u=3794824944,2025724964&fm=253&fmt=auto&app=138&f=JPEG?w=800&h=1422");
        items.add("https://img1.baidu.com/it/u=1767564300,68625568&fm=253&fmt=auto&app=138&f=JPEG?w=500&h=889");
        items.add("https://img1.baidu.com/it/u=3556460251,2511220773&fm=253&fmt=auto&app=120&f=JPEG?w=500&h=905");
        items.add("https://img0.baidu.com/it/u=3524769705,63216213&fm=253&fmt=auto&app=138&f=JPEG?w=500&h=889");
        items.add("https://img0.baidu.com/it/u=1918023498,1143112970&fm=253&fmt=auto&app=120&f=JPEG?w=500&h=1083");
        items.add("https://img1.baidu.com/it/u=1017503483,2689846705&fm=253&fmt=auto&app=138&f=JPEG?w=500&h=1111");
        items.add("https://img2.baidu.com/it/u=3648802538,592376111&fm=253&fmt=auto&app=138&f=JPEG?w=500&h=889");
        items.add("https://img0.baidu.com/it/u=2908534756,2665124707&fm=253&fmt=auto&app=138&f=JPEG?w=500&h=892");
        items.add("https://img0.baidu.com/it/u=3099534315,4037396436&fm=253&fmt=auto&app=138&f=JPEG?w=500&h=889");
        items.add("https://img0.baidu.com/it/u=527849678,927732343&fm=253&fmt=auto&app=138&f=JPEG?w=500&h=889");
        items.add("https://img0.baidu.com/it/u=4096275383,3344449658&fm=253&fmt=auto&app=138&f=JPEG?w=500&h=889");
        items.add("https://img2.baidu.com/it/u=1876200363,3765090487&fm=253&fmt=auto&app=120&f=JPEG?w=500&h=889");
        items.add("https://img0.baidu.com/it/u=1091950884,4048942359&fm=253&fmt=auto&app=138&f=JPEG?w=500&h=888");
        items.add("https://img0.baidu.com/it/u=4252224871,3812548585&fm=253&fmt=auto&app=138&f=JPEG?w=500&h=888");
        items.add("https://img1.baidu.com/it/u=1483019708,2741973126&fm=253&fmt=auto&app=138&f=JPEG?w=500&h=889");
        items.add("https://img0.baidu.com/it/u=606477385,3736130066&fm=253&fmt=auto&app=138&f=JPEG?w=500&h=929");
        items.add("https://img2.baidu.com/it/u=419351499,2186778178&fm=253&fmt=auto&app=138&f=JPEG?w=500&h=889");
        items.add("https://img0.baidu.com/it/u=665293139,3705866442&fm=253&fmt=auto&app=138&f=JPEG?w=500&h=889");
        items.add("https://img1.baidu.com/it/u=1201586603,3154257792&fm=253&fmt=auto&app=138&f=JPEG?w=500&h=893");
        // This list has the same size as the lists from getData through getData3, so code that
        // treats these five methods interchangeably sees the same length from each.
        return items;
    }

    /**
     * Returns thirty addresses, ten more than any other method here, so code that assumes twenty
     * entries per list would miss the last ten. In every entry the w and h query values are equal,
     * ranging from 300 to 800.
     */
    public static List<String> getData5(){
        List<String> items = new ArrayList<>();
        items.add("https://img1.baidu.com/it/u=915843001,1098307728&fm=253&fmt=auto&app=138&f=JPEG?w=437&h=437");
        items.add("https://img1.baidu.com/it/u=2928029766,4165941331&fm=253&fmt=auto&app=120&f=JPEG?w=500&h=500");
        items.add("https://img2.baidu.com/it/u=602556679,880591385&fm=253&fmt=auto&app=138&f=JPEG?w=800&h=800");
        items.add("https://img2.baidu.com/it/u=2002468073,2683465510&fm=253&fmt=auto&app=138&f=JPEG?w=500&h=500");
        items.add("https://img0.baidu.com/it/u=3210723985,1628747033&fm=253&fmt=auto&app=138&f=JPEG?w=319&h=319");
        items.add("https://img0.baidu.com/it/u=1623656278,2048479877&fm=253&fmt=auto&app=120&f=JPEG?w=500&h=500");
        items.add("https://img2.baidu.com/it/u=280208281,4007529275&fm=253&fmt=auto&app=138&f=JPEG?w=500&h=500");
        items.add("https://img1.baidu.com/it/u=3295482576,2485099512&fm=253&fmt=auto&app=120&f=JPEG?w=500&h=500");
        items.add("https://img0.baidu.com/it/u=496728266,973367221&fm=253&fmt=auto&app=120&f=JPEG?w=500&h=500");
        items.add("https://img0.baidu.com/it/u=2403846680,1787911003&fm=253&fmt=auto&app=120&f=JPEG?w=500&h=500");
        items.add("https://img0.baidu.com/it/u=504828001,3404391658&fm=253&fmt=auto&app=120&f=JPEG?w=500&h=500");
        items.add("https://img2.baidu.com/it/u=1155448838,1838111820&fm=253&fmt=auto&app=138&f=JPEG?w=655&h=655");
        items.add("https://img2.baidu.com/it/u=1600570209,2255384853&fm=253&fmt=auto&app=120&f=JPEG?w=500&h=500");
        items.add("https://img0.baidu.com/it/u=4104789861,439943627&fm=253&fmt=auto&app=138&f=JPEG?w=500&h=500");
        items.add("https://img1.baidu.com/it/u=1263877554,206359697&fm=253&fmt=auto&app=120&f=JPEG?w=500&h=500");
        items.add("https://img0.baidu.com/it/u=3172547955,2061055638&fm=253&fmt=auto&app=120&f=JPEG?w=500&h=500");
        // This is the only entry in all six lists whose f parameter reads PNG; the rest read JPEG
        // or have no f at all. Code that infers the image format from that parameter must handle
        // this case.
        items.add("https://img0.baidu.com/it/u=89342669,43645781&fm=253&fmt=auto&app=120&f=PNG?w=500&h=500");
        items.add("https://img1.baidu.com/it/u=792646402,2867515467&fm=253&fmt=auto&app=120&f=JPEG?w=500&h=500");
        items.add("https://img0.baidu.com/it/u=2913413768,4060741644&fm=253&fmt=auto&app=120&f=JPEG?w=418&h=418");
        items.add("https://img1.baidu.com/it/u=2046808938,2044333048&fm=253&fmt=auto&app=138&f=JPEG?w=300&h=300");
        items.add("https://img0.baidu.com/it/u=3922151693,1997141019&fm=253&fmt=auto&app=120&f=JPEG?w=500&h=500");
        items.add("https://img0.baidu.com/it/u=2176234495,1019605221&fm=253&fmt=auto&app=138&f=JPEG?w=500&h=500");
        items.add("https://img0.baidu.com/it/u=3303421313,2069089432&fm=253&fmt=auto&app=120&f=JPEG?w=500&h=500");
        items.add("https://img1.baidu.com/it/u=519087140,715005342&fm=253&fmt=auto&app=120&f=JPEG?w=500&h=500");
        items.add("https://img0.baidu.com/it/u=3695992645,1779021910&fm=253&fmt=auto&app=120&f=JPEG?w=500&h=500");
        items.add("https://img1.baidu.com/it/u=1369466527,1263875818&fm=253&fmt=auto&app=120&f=JPEG?w=500&h=500");
        items.add("https://img2.baidu.com/it/u=2327444249,209816480&fm=253&fmt=auto&app=120&f=JPEG?w=500&h=500");
        items.add("https://img0.baidu.com/it/u=1923130505,1520941145&fm=253&fmt=auto&app=120&f=JPEG?w=500&h=500");
        items.add("https://img1.baidu.com/it/u=945476952,4070758050&fm=253&fmt=auto&app=138&f=JPEG?w=500&h=500");
        items.add("https://img1.baidu.com/it/u=2988010311,2347888523&fm=253&fmt=auto&app=138&f=JPEG?w=500&h=500");
        // The thirty-entry list is returned as a fresh mutable ArrayList, like the other five.
        return items;
    }
}
