/*
 * Supplies a fixed table of TextureRegion entries to its parent FruitSheet. Each entry names an
 * image file, gives four sizes and sometimes a fifth integer. The constructor only forwards its
 * arguments. The table is built inside createTextures, not at construction. That method fills one
 * array and passes that same array to the inherited assignFilters and then setRegions.
 */
package com.valtetec.hoaqua;

import android.content.res.Resources;
import com.lanvovan.graphics.TextureRegion;

/**
 * Declared final, and so is createTextures, so no further subclass can swap in a different region
 * table.
 */
public final class FruitSpriteSheet extends FruitSheet {

    /**
     * Holds no state of its own: res and name go straight to FruitSheet, and no TextureRegion
     * exists until createTextures is called.
     */
    public FruitSpriteSheet(Resources res, String name) {
        super(res, name);
    }

    /**
     * Allocates a new array and new TextureRegion objects on every call, so a second call hands
     * the inherited methods a separate set of regions rather than reusing the first.
     */
    @Override
    public final void createTextures() {
        // Entries stay in declaration order in the array, so inserting or removing one shifts the
        // position of every later entry. Every entry with whole-number sizes repeats its first
        // pair of numbers as its second pair, for example 256, 256, 256, 256 or the non-square 64,
        // 32, 64, 32. In every entry, the first pair is never larger than the second pair, checked
        // entry by entry. For example, "swc.png" has 60, 42 against 64, 64, and "i3jsbwv.png" has
        // 400, 42.666622 against 682.66595, 42.666622.
        TextureRegion regions[] = new TextureRegion[]{
                new TextureRegion("pke3d7pth.png", 256, 256, 256, 256),
                new TextureRegion("bac99.png", 256, 256, 256, 256),
                new TextureRegion("brs9qv.png", 256, 256, 256, 256),
                new TextureRegion("x7nxgdffj.png", 256, 256, 256, 256),
                new TextureRegion("qgtajd1pd.png", 256, 256, 256, 256),
                new TextureRegion("vhafqssxy.png", 256, 256, 256, 256),
                new TextureRegion("d2uzxfkixwmba.png", 64, 64, 64, 64),
                new TextureRegion("c1xmqgxegc7aq.png", 128, 128, 128, 128),
                new TextureRegion("hwjjl1lvvks3w.png", 128, 128, 128, 128),
                new TextureRegion("tnjjdmrbfjhauknq2o.png", 128, 128, 128, 128),
                new TextureRegion("ctvuivaofrekwcnpnu.png", 128, 128, 128, 128),
                new TextureRegion("c5dxnpriyvnaecggtc.png", 128, 128, 128, 128),
                new TextureRegion("ebsiusjpobacwtlaya.png", 128, 128, 128, 128),
                new TextureRegion("flooiodyamc33cb6yl.png", 128, 128, 128, 128),
                new TextureRegion("hgcbjklfwqwja3twpz.png", 128, 128, 128, 128),
                new TextureRegion("pbosq1jsllkyeextv0.png", 128, 128, 128, 128),
                new TextureRegion("sqond1xif4u8jhqdfj.png", 128, 128, 128, 128),
                new TextureRegion("cf8okxmoefgj7nmuia.png", 128, 128, 128, 128),
                new TextureRegion("emdtwkipxmwiy2d9hb.png", 128, 128, 128, 128),
                new TextureRegion("jm5iuoteskoscryx4z.png", 128, 128, 128, 128),
                new TextureRegion("ltfmkfvvqpouu0yqkh.png", 128, 128, 128, 128),
                new TextureRegion("fibkrpz6getjnmo1cn.png", 128, 128, 128, 128),
                new TextureRegion("5yuxgavtsggjizxpth.png", 128, 128, 128, 128),
                new TextureRegion("uel2ioirhofhjljhfv.png", 128, 128, 128, 128),
                new TextureRegion("zknabtziozgqcemvs7.png", 128, 128, 128, 128),
                new TextureRegion("mqpjwyt1hjvgfcutvc.png", 128, 128, 128, 128),
                new TextureRegion("lau9jltzsl5opuctcy.png", 128, 128, 128, 128),
                new TextureRegion("ggbqevyefr0lbzroxv.png", 128, 128, 128, 128),
                new TextureRegion("ynu7zw7gwofe4jp971.png", 128, 128, 128, 128),
                new TextureRegion("fhqvb4ajkzklztqonr.png", 128, 128, 128, 128),
                new TextureRegion("czhhwfoiwioujba2xz.png", 128, 128, 128, 128),
                new TextureRegion("8daae5nsntutlpfadw.png", 128, 128, 128, 128),
                new TextureRegion("avlitrbfqvd6ebwfbg.png", 128, 128, 128, 128),
                new TextureRegion("disjj7kyjkngoahi7t7uyd.png", 128, 128, 128, 128),
                new TextureRegion("x6vb637wr3zl7xvddpxr5j.png", 128, 128, 128, 128),
                new TextureRegion("ybqf6dbxdfeulbxyaxfcdh.png", 128, 128, 128, 128),
                new TextureRegion("hvosmqrcaztmdabpyffhzt.png", 128, 128, 128, 128),
                new TextureRegion("fewochdonapaiewhwhvaqz.png", 128, 128, 128, 128),
                new TextureRegion("fmvocmkbotydkcprowlz3i.png", 128, 128, 128, 128),
                new TextureRegion("pbbwxbcwlrx4i0hnfwwxkg.png", 128, 128, 128, 128),
                new TextureRegion("mxxbragdctwombony1hh3g.png", 128, 128, 128, 128),
                new TextureRegion("z7wttfqjn4zszgegtdvhct.png", 128, 128, 128, 128),
                new TextureRegion("hiyahjhseq0uz8uisvqajc.png", 128, 128, 128, 128),
                new TextureRegion("ev91irrqgtpub1aqwjsiet.png", 128, 128, 128, 128),
                new TextureRegion("x3egyi9nmrdulspdq9uzgb.png", 128, 128, 128, 128),
                new TextureRegion("zibpmprgxrenzgxu.png", 128, 128, 128, 128),
                new TextureRegion("dwjnoxqoalxuzm7v.png", 128, 128, 128, 128),
                new TextureRegion("bfpj8szuhkkisyd5.png", 128, 128, 128, 128),
                new TextureRegion("s1vuhgnltgfmbh9y.png", 128, 128, 128, 128),
                new TextureRegion("whypyni1gjm0ke5l.png", 128, 128, 128, 128),
                new TextureRegion("qhsbj4iwfrfm4qkc.png", 128, 128, 128, 128),
                new TextureRegion("ufcaysbyhshwxszj.png", 128, 128, 128, 128),
                new TextureRegion("c4zlupdvvuock3sj.png", 128, 128, 128, 128),
                new TextureRegion("sdvmo1iylgutarjb.png", 128, 128, 128, 128),
                new TextureRegion("bufzqdhrqnswtrxd.png", 128, 128, 128, 128),
                new TextureRegion("bhrbnljnxqwat5ab.png", 128, 128, 128, 128),
                new TextureRegion("lwweaxtbbabnifcr.png", 128, 128, 128, 128),
                new TextureRegion("yokiiqkssg1eyyznkf.png", 128, 128, 128, 128),
                new TextureRegion("yexlggqw0bsaqpoaed.png", 128, 128, 128, 128),
                new TextureRegion("bbdrmi3sbj4jlalwrv.png", 128, 128, 128, 128),
                new TextureRegion("gosjlbvlzsfnvx5mn6.png", 128, 128, 128, 128),
                new TextureRegion("r5prkzln3vwmhczrdn.png", 128, 128, 128, 128),
                new TextureRegion("aqagiuhmg6j4nenjm4.png", 128, 128, 128, 128),
                new TextureRegion("jbmqq59axlxdccn6dy.png", 128, 128, 128, 128),
                new TextureRegion("elxzd8kzbqrlnoruns.png", 128, 128, 128, 128),
                new TextureRegion("fmz7l5bcnuuionikqe.png", 128, 128, 128, 128),
                new TextureRegion("vp7cxqifij0stcxd3u.png", 128, 128, 128, 128),
                new TextureRegion("5b5a7u69fj9nddlv3i.png", 128, 128, 128, 128),
                new TextureRegion("gerkdxvrnfeongp088.png", 128, 128, 128, 128),
                new TextureRegion("qknkozbmdh8yinwpvyl.png", 128, 128, 128, 128),
                new TextureRegion("dfmtfdgmqlk6qlhumgb.png", 128, 128, 128, 128),
                new TextureRegion("7mbmqigukovc2qqjm37.png", 128, 128, 128, 128),
                new TextureRegion("govk81fpra1icvmwwux.png", 128, 128, 128, 128),
                new TextureRegion("jmpttlm5sftycgfcfrp.png", 128, 128, 128, 128),
                new TextureRegion("avosadxiedy51lq2kba.png", 128, 128, 128, 128),
                new TextureRegion("l4chk6feycthb9g0hgy.png", 128, 128, 128, 128),
                new TextureRegion("zyjabf0jqjgtjkkeppb.png", 128, 128, 128, 128),
                new TextureRegion("rj6hjzkfc5eb4hs9pgi.png", 128, 128, 128, 128),
                new TextureRegion("6vgvt76owf5lpitlijt.png", 128, 128, 128, 128),
                new TextureRegion("khku1cs5wes8zektg6a.png", 128, 128, 128, 128),
                new TextureRegion("w67wicfbnqckwjfbryf.png", 128, 128, 128, 128),
                new TextureRegion("wpdytvxdqwzfn.png", 64, 64, 64, 64),
                new TextureRegion("qwdh4je8c1pmj.png", 128, 128, 128, 128),
                new TextureRegion("adta7ya5mxkzg.png", 128, 128, 128, 128),
                new TextureRegion("ackwbfsxjtuccdknu.png", 64, 64, 64, 64),
                new TextureRegion("aaiblvqyfuzlxncsn.png", 128, 128, 128, 128),
                new TextureRegion("pxeatovamt6ystibx.png", 128, 128, 128, 128),
                new TextureRegion("qbwmupjwnhj.png", 64, 64, 64, 64),
                new TextureRegion("zzs8scnrkgx.png", 128, 128, 128, 128),
                new TextureRegion("xj4vhs7ln1f.png", 128, 128, 128, 128),
                new TextureRegion("kalk1awiksrct.png", 64, 64, 64, 64),
                new TextureRegion("ooriogy7qmdeu.png", 128, 128, 128, 128),
                new TextureRegion("uclxosolf5un7.png", 128, 128, 128, 128),
                new TextureRegion("wvdgz5xrmy565i.png", 64, 64, 64, 64),
                new TextureRegion("wv9wcywvqakiyy.png", 128, 128, 128, 128),
                new TextureRegion("e75drkcmh0qywt.png", 128, 128, 128, 128),
                new TextureRegion("nh.png", 256, 256, 256, 256),
                new TextureRegion("bzrsol9t.png", 256, 256, 256, 256),
                new TextureRegion("tevekb0.png", 256, 256, 256, 256),
                new TextureRegion("wemewxpsudxiowajdbay.png", 64, 256, 64, 256),
                new TextureRegion("x8qo3djysnc5qubmt2mlu.png", 64, 256, 64, 256),
                new TextureRegion("cdovudoazth3t.png", 64, 32, 64, 32),
                new TextureRegion("03hymkmsda6sx.png", 64, 32, 64, 32),
                new TextureRegion("eea67wdrhmf2l.png", 64, 32, 64, 32),
                new TextureRegion("qmiwwkgl8sc40.png", 64, 32, 64, 32),
                new TextureRegion("ffrvo8gfiebur.png", 64, 32, 64, 32),
                new TextureRegion("x6vtuqvbitdqm.png", 64, 32, 64, 32),
                new TextureRegion("zzwcdqjth.png", 256, 256, 256, 256),
                new TextureRegion("b8fbk.png", 256, 256, 256, 256),
                new TextureRegion("vqfgaxgak.png", 256, 256, 256, 256),
                new TextureRegion("forc.png", 256, 256, 256, 256),
                new TextureRegion("6zyjvj9obu.png", 134.66652f, 30.666636f, 170.66649f, 42.666622f),
                new TextureRegion("u8ana.png", 295.9997f, 64.666595f, 341.33298f, 85.333244f),
                new TextureRegion("6bor.png", 65.99993f, 64.666595f, 85.333244f, 85.333244f),
                new TextureRegion("iigeaz.png", 295.9997f, 64.666595f, 341.33298f, 85.333244f),
                new TextureRegion("wudnw2uextcixs.png", 75.99992f, 75.99992f, 85.333244f, 85.333244f),
                new TextureRegion("wrqcltmwtk4aexc.png", 109.33322f, 109.33322f, 170.66649f, 170.66649f),
                new TextureRegion("zilknl3gefxw6pod.png", 75.99992f, 75.99992f, 85.333244f, 85.333244f),
                new TextureRegion("wa5drestgd8pv.png", 75.99992f, 75.99992f, 85.333244f, 85.333244f),
                new TextureRegion("dfeytit.png", 88.66657f, 30.666636f, 170.66649f, 42.666622f),
                new TextureRegion("msigr.png", 130.66653f, 77.33325f, 170.66649f, 85.333244f),
                new TextureRegion("do4wtvgekp.png", 134.66652f, 30.666636f, 170.66649f, 42.666622f),
                new TextureRegion("6lcuqldqri0n.png", 57.333275f, 57.333275f, 85.333244f, 85.333244f),
                new TextureRegion("xwn6tjdao4mwjeu.jpg", 533.33276f, 319.99966f, 682.66595f, 341.33298f),
                new TextureRegion("ht9its5xdfp7mpe0mja.png", 341.33298f, 146.66652f, 341.33298f, 170.66649f),
                new TextureRegion("pjx74b.png", 273.99973f, 83.999916f, 341.33298f, 85.333244f),
                new TextureRegion("pewkqj.png", 340.66632f, 49.333282f, 341.33298f, 85.333244f),
                new TextureRegion("lalbwb.png", 485.33282f, 49.333282f, 682.66595f, 85.333244f),
                new TextureRegion("xhrsngucl.png", 134.66652f, 30.666636f, 170.66649f, 42.666622f),
                new TextureRegion("orohoiylby.png", 42.666622f, 42.666622f, 42.666622f, 42.666622f),
                new TextureRegion("jmpz.png", 66.666595f, 33.333298f, 85.333244f, 42.666622f, 2),
                new TextureRegion("deot.png", 250.66641f, 149.33318f, 341.33298f, 170.66649f),
                new TextureRegion("cyy5d4cmeys.png", 247.33307f, 61.999935f, 341.33298f, 85.333244f),
                new TextureRegion("rvkoeaobe.png", 137.33319f, 26.66664f, 170.66649f, 42.666622f),
                new TextureRegion("swc.png", 60, 42, 64, 64),
                new TextureRegion("ppjqvsm.png", 61.999935f, 61.999935f, 85.333244f, 85.333244f),
                new TextureRegion("beevpet.png", 147.33318f, 30.666636f, 170.66649f, 42.666622f),
                new TextureRegion("aw3nphpj.png", 213.33311f, 42.666622f, 341.33298f, 42.666622f, 10),
                new TextureRegion("n2xrekgcol.png", 212.66644f, 25.999973f, 341.33298f, 42.666622f, 11),
                new TextureRegion("ihqhkcq8blfk.png", 153.33318f, 19.333313f, 170.66649f, 21.333311f, 10),
                new TextureRegion("lel73cd.png", 119.333206f, 25.333307f, 170.66649f, 42.666622f),
                new TextureRegion("gkwnmkojblfn.png", 35.333298f, 35.333298f, 42.666622f, 42.666622f),
                new TextureRegion("cbeaklob.png", 90.66657f, 24.666641f, 170.66649f, 42.666622f),
                new TextureRegion("bffz.png", 88.66657f, 30.666636f, 170.66649f, 42.666622f),
                new TextureRegion("5qyldq.png", 35.99996f, 13.33332f, 42.666622f, 21.333311f, 2),
                new TextureRegion("5felz.png", 88.66657f, 30.666636f, 170.66649f, 42.666622f),
                new TextureRegion("yuc46ohq.png", 134.66652f, 30.666636f, 170.66649f, 42.666622f),
                new TextureRegion("xsumxf.png", 61.33327f, 14.666652f, 85.333244f, 21.333311f),
                new TextureRegion("i3jsbwv.png", 400, 42.666622f, 682.66595f, 42.666622f, 10),
                new TextureRegion("6iohn.png", 57.99994f, 17.99998f, 85.333244f, 21.333311f),
                new TextureRegion("mgscqq.png", 61.33327f, 14.666652f, 85.333244f, 21.333311f),
                new TextureRegion("yjfo3pf9zc0wu.png", 251.99974f, 277.33304f, 341.33298f, 341.33298f),
                new TextureRegion("jepqit.png", 86.66657f, 25.999973f, 170.66649f, 42.666622f),
                new TextureRegion("iuuurxmeems.png", 130.66653f, 77.33325f, 170.66649f, 85.333244f),
                new TextureRegion("uoxmbkfnqy.png", 407.99957f, 57.99994f, 682.66595f, 85.333244f),
                new TextureRegion("ilatgcrablal.png", 287.33304f, 44.66662f, 341.33298f, 85.333244f),
                new TextureRegion("548rnwkqeag.png", 212.66644f, 25.999973f, 341.33298f, 42.666622f, 11),
                new TextureRegion("d7tgxrebgf.png", 245.33308f, 64.666595f, 341.33298f, 85.333244f),
                new TextureRegion("ekexe6bcj.png", 88.66657f, 30.666636f, 170.66649f, 42.666622f),
                new TextureRegion("xw0sotot5jn.png", 45.333286f, 49.999947f, 85.333244f, 85.333244f),
                new TextureRegion("ygn4rus90g3.png", 45.333286f, 49.999947f, 85.333244f, 85.333244f),
                new TextureRegion("gy9ofumps.png", 45.333286f, 49.999947f, 85.333244f, 85.333244f),
                new TextureRegion("evkbzqjt.png", 65.33327f, 21.333311f, 85.333244f, 21.333311f),
                new TextureRegion("hr6lmr9vgxwa.png", 341.33298f, 85.333244f, 341.33298f, 85.333244f),
                new TextureRegion("grmrnimiosqz.png", 341.33298f, 85.333244f, 341.33298f, 85.333244f),
                new TextureRegion("kjomxvlna.png", 96.666565f, 96.666565f, 170.66649f, 170.66649f),
                new TextureRegion("xpiklwt.png", 256, 256, 256, 256),
        };
        // The array is handed over before setRegions, so whatever assignFilters does to the
        // regions has already happened by the time setRegions receives them. Reversing these two
        // lines changes that order.
        assignFilters(regions);
        // Receives the same array object that assignFilters was given, not a copy made here. Any
        // later change to an element through either reference affects the single shared set of
        // TextureRegion objects.
        setRegions(regions);
    }

}
