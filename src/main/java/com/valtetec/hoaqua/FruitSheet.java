package com.valtetec.hoaqua;

import android.content.res.Resources;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

import com.lanvovan.graphics.TexCoord;
import com.lanvovan.graphics.TextureLoader;
import com.lanvovan.graphics.TextureRegion;

// Texture class
public class FruitSheet extends TextureLoader {

	// Texture static variables

	public static TexCoord linearParams = new TexCoord();
	/**
	 * Both parameter sets are public, static and mutable. They are shared by every region of every
	 * FruitSheet, so edits made anywhere affect all sheets.
	 */
	public static TexCoord nearestParams = new TexCoord();

	static {
		// Linear filtering blends neighbouring texels, which smooths scaled images.
		linearParams.magFilter = GL11.GL_LINEAR;
		linearParams.minFilter = GL11.GL_LINEAR;
		// Repeat wrapping tiles the texture for coordinates outside 0..1. Both parameter sets use
		// it, so they differ only in filtering.
		linearParams.wrapS = GL10.GL_REPEAT;
		linearParams.wrapT = GL10.GL_REPEAT;

		// Nearest filtering takes a single texel without blending, which keeps hard pixel edges
		// when scaled.
		nearestParams.magFilter = GL11.GL_NEAREST;
		nearestParams.minFilter = GL11.GL_NEAREST;
		nearestParams.wrapS = GL10.GL_REPEAT;
		nearestParams.wrapT = GL10.GL_REPEAT;
	}

	/**
	 * Public and mutable, with a starting value of 64.
	 */
	public static float defaultSize = 64.0f;

	// Constructor
	public FruitSheet(Resources r, String name) {
		// Resource loading is left to TextureLoader. This class only lists the regions and their
		// filters.
		super(r, name);
	}

	/**
	 * Builds the full table of 167 regions (indices 0 to 166), assigns filters, then registers
	 * them.
	 */
	public void createTextures() {

		// The position of each entry is its region index. The spriteRow arrays and the
		// nearest-filter list in assignFilters use these positions, so insert new entries only at
		// the end. The trailing "#n" comments give each index and the last two size arguments,
		// such as 256x32 for an entry built with 135, 31, 256, 32. Every last-two size is a power
		// of two (32 to 512), which keeps them compatible with GL_REPEAT wrapping on OpenGL ES
		// 1.x. A few entries pass a fifth integer argument, which is forwarded unchanged.
		TextureRegion[] regions = {
				new TextureRegion("pke3d7pth.png", 256.0f, 256.0f, 256.0f, 256.0f),
				//#0 pke3d7pth.png 256x256
				new TextureRegion("bac99.png", 256.0f, 256.0f, 256.0f, 256.0f),
				//#1 bac99.png 256x256
				new TextureRegion("brs9qv.png", 256.0f, 256.0f, 256.0f, 256.0f),
				//#2 brs9qv.png 256x256
				new TextureRegion("x7nxgdffj.png", 256.0f, 256.0f, 256.0f, 256.0f),
				//#3 x7nxgdffj.png 256x256
				new TextureRegion("qgtajd1pd.png", 256.0f, 256.0f, 256.0f, 256.0f),
				//#4 qgtajd1pd.png 256x256
				new TextureRegion("vhafqssxy.png", 256.0f, 256.0f, 256.0f, 256.0f),
				//#5 vhafqssxy.png 256x256
				new TextureRegion("d2uzxfkixwmba.png", 64.0f, 64.0f, 64.0f, 64.0f),
				//#6 d2uzxfkixwmba.png 64x64
				new TextureRegion("c1xmqgxegc7aq.png", 128.0f, 128.0f, 128.0f, 128.0f),
				//#7 c1xmqgxegc7aq.png 128x128
				new TextureRegion("hwjjl1lvvks3w.png", 128.0f, 128.0f, 128.0f, 128.0f),
				//#8 hwjjl1lvvks3w.png 128x128
				new TextureRegion("tnjjdmrbfjhauknq2o.png", 128.0f, 128.0f, 128.0f, 128.0f),
				//#9 tnjjdmrbfjhauknq2o.png 128x128
				new TextureRegion("ctvuivaofrekwcnpnu.png", 128.0f, 128.0f, 128.0f, 128.0f),
				//#10 ctvuivaofrekwcnpnu.png 128x128
				new TextureRegion("c5dxnpriyvnaecggtc.png", 128.0f, 128.0f, 128.0f, 128.0f),
				//#11 c5dxnpriyvnaecggtc.png 128x128
				new TextureRegion("ebsiusjpobacwtlaya.png", 128.0f, 128.0f, 128.0f, 128.0f),
				//#12 ebsiusjpobacwtlaya.png 128x128
				new TextureRegion("flooiodyamc33cb6yl.png", 128.0f, 128.0f, 128.0f, 128.0f),
				//#13 flooiodyamc33cb6yl.png 128x128
				new TextureRegion("hgcbjklfwqwja3twpz.png", 128.0f, 128.0f, 128.0f, 128.0f),
				//#14 hgcbjklfwqwja3twpz.png 128x128
				new TextureRegion("pbosq1jsllkyeextv0.png", 128.0f, 128.0f, 128.0f, 128.0f),
				//#15 pbosq1jsllkyeextv0.png 128x128
				new TextureRegion("sqond1xif4u8jhqdfj.png", 128.0f, 128.0f, 128.0f, 128.0f),
				//#16 sqond1xif4u8jhqdfj.png 128x128
				new TextureRegion("cf8okxmoefgj7nmuia.png", 128.0f, 128.0f, 128.0f, 128.0f),
				//#17 cf8okxmoefgj7nmuia.png 128x128
				new TextureRegion("emdtwkipxmwiy2d9hb.png", 128.0f, 128.0f, 128.0f, 128.0f),
				//#18 emdtwkipxmwiy2d9hb.png 128x128
				new TextureRegion("jm5iuoteskoscryx4z.png", 128.0f, 128.0f, 128.0f, 128.0f),
				//#19 jm5iuoteskoscryx4z.png 128x128
				new TextureRegion("ltfmkfvvqpouu0yqkh.png", 128.0f, 128.0f, 128.0f, 128.0f),
				//#20 ltfmkfvvqpouu0yqkh.png 128x128
				new TextureRegion("fibkrpz6getjnmo1cn.png", 128.0f, 128.0f, 128.0f, 128.0f),
				//#21 fibkrpz6getjnmo1cn.png 128x128
				new TextureRegion("5yuxgavtsggjizxpth.png", 128.0f, 128.0f, 128.0f, 128.0f),
				//#22 5yuxgavtsggjizxpth.png 128x128
				new TextureRegion("uel2ioirhofhjljhfv.png", 128.0f, 128.0f, 128.0f, 128.0f),
				//#23 uel2ioirhofhjljhfv.png 128x128
				new TextureRegion("zknabtziozgqcemvs7.png", 128.0f, 128.0f, 128.0f, 128.0f),
				//#24 zknabtziozgqcemvs7.png 128x128
				new TextureRegion("mqpjwyt1hjvgfcutvc.png", 128.0f, 128.0f, 128.0f, 128.0f),
				//#25 mqpjwyt1hjvgfcutvc.png 128x128
				new TextureRegion("lau9jltzsl5opuctcy.png", 128.0f, 128.0f, 128.0f, 128.0f),
				//#26 lau9jltzsl5opuctcy.png 128x128
				new TextureRegion("ggbqevyefr0lbzroxv.png", 128.0f, 128.0f, 128.0f, 128.0f),
				//#27 ggbqevyefr0lbzroxv.png 128x128
				new TextureRegion("ynu7zw7gwofe4jp971.png", 128.0f, 128.0f, 128.0f, 128.0f),
				//#28 ynu7zw7gwofe4jp971.png 128x128
				new TextureRegion("fhqvb4ajkzklztqonr.png", 128.0f, 128.0f, 128.0f, 128.0f),
				//#29 fhqvb4ajkzklztqonr.png 128x128
				new TextureRegion("czhhwfoiwioujba2xz.png", 128.0f, 128.0f, 128.0f, 128.0f),
				//#30 czhhwfoiwioujba2xz.png 128x128
				new TextureRegion("8daae5nsntutlpfadw.png", 128.0f, 128.0f, 128.0f, 128.0f),
				//#31 8daae5nsntutlpfadw.png 128x128
				new TextureRegion("avlitrbfqvd6ebwfbg.png", 128.0f, 128.0f, 128.0f, 128.0f),
				//#32 avlitrbfqvd6ebwfbg.png 128x128
				new TextureRegion("disjj7kyjkngoahi7t7uyd.png", 128.0f, 128.0f, 128.0f, 128.0f),
				//#33 disjj7kyjkngoahi7t7uyd.png 128x128
				new TextureRegion("x6vb637wr3zl7xvddpxr5j.png", 128.0f, 128.0f, 128.0f, 128.0f),
				//#34 x6vb637wr3zl7xvddpxr5j.png 128x128
				new TextureRegion("ybqf6dbxdfeulbxyaxfcdh.png", 128.0f, 128.0f, 128.0f, 128.0f),
				//#35 ybqf6dbxdfeulbxyaxfcdh.png 128x128
				new TextureRegion("hvosmqrcaztmdabpyffhzt.png", 128.0f, 128.0f, 128.0f, 128.0f),
				//#36 hvosmqrcaztmdabpyffhzt.png 128x128
				new TextureRegion("fewochdonapaiewhwhvaqz.png", 128.0f, 128.0f, 128.0f, 128.0f),
				//#37 fewochdonapaiewhwhvaqz.png 128x128
				new TextureRegion("fmvocmkbotydkcprowlz3i.png", 128.0f, 128.0f, 128.0f, 128.0f),
				//#38 fmvocmkbotydkcprowlz3i.png 128x128
				new TextureRegion("pbbwxbcwlrx4i0hnfwwxkg.png", 128.0f, 128.0f, 128.0f, 128.0f),
				//#39 pbbwxbcwlrx4i0hnfwwxkg.png 128x128
				new TextureRegion("mxxbragdctwombony1hh3g.png", 128.0f, 128.0f, 128.0f, 128.0f),
				//#40 mxxbragdctwombony1hh3g.png 128x128
				new TextureRegion("z7wttfqjn4zszgegtdvhct.png", 128.0f, 128.0f, 128.0f, 128.0f),
				//#41 z7wttfqjn4zszgegtdvhct.png 128x128
				new TextureRegion("hiyahjhseq0uz8uisvqajc.png", 128.0f, 128.0f, 128.0f, 128.0f),
				//#42 hiyahjhseq0uz8uisvqajc.png 128x128
				new TextureRegion("ev91irrqgtpub1aqwjsiet.png", 128.0f, 128.0f, 128.0f, 128.0f),
				//#43 ev91irrqgtpub1aqwjsiet.png 128x128
				new TextureRegion("x3egyi9nmrdulspdq9uzgb.png", 128.0f, 128.0f, 128.0f, 128.0f),
				//#44 x3egyi9nmrdulspdq9uzgb.png 128x128
				new TextureRegion("zibpmprgxrenzgxu.png", 128.0f, 128.0f, 128.0f, 128.0f),
				//#45 zibpmprgxrenzgxu.png 128x128
				new TextureRegion("dwjnoxqoalxuzm7v.png", 128.0f, 128.0f, 128.0f, 128.0f),
				//#46 dwjnoxqoalxuzm7v.png 128x128
				new TextureRegion("bfpj8szuhkkisyd5.png", 128.0f, 128.0f, 128.0f, 128.0f),
				//#47 bfpj8szuhkkisyd5.png 128x128
				new TextureRegion("s1vuhgnltgfmbh9y.png", 128.0f, 128.0f, 128.0f, 128.0f),
				//#48 s1vuhgnltgfmbh9y.png 128x128
				new TextureRegion("whypyni1gjm0ke5l.png", 128.0f, 128.0f, 128.0f, 128.0f),
				//#49 whypyni1gjm0ke5l.png 128x128
				new TextureRegion("qhsbj4iwfrfm4qkc.png", 128.0f, 128.0f, 128.0f, 128.0f),
				//#50 qhsbj4iwfrfm4qkc.png 128x128
				new TextureRegion("ufcaysbyhshwxszj.png", 128.0f, 128.0f, 128.0f, 128.0f),
				//#51 ufcaysbyhshwxszj.png 128x128
				new TextureRegion("c4zlupdvvuock3sj.png", 128.0f, 128.0f, 128.0f, 128.0f),
				//#52 c4zlupdvvuock3sj.png 128x128
				new TextureRegion("sdvmo1iylgutarjb.png", 128.0f, 128.0f, 128.0f, 128.0f),
				//#53 sdvmo1iylgutarjb.png 128x128
				new TextureRegion("bufzqdhrqnswtrxd.png", 128.0f, 128.0f, 128.0f, 128.0f),
				//#54 bufzqdhrqnswtrxd.png 128x128
				new TextureRegion("bhrbnljnxqwat5ab.png", 128.0f, 128.0f, 128.0f, 128.0f),
				//#55 bhrbnljnxqwat5ab.png 128x128
				new TextureRegion("lwweaxtbbabnifcr.png", 128.0f, 128.0f, 128.0f, 128.0f),
				//#56 lwweaxtbbabnifcr.png 128x128
				new TextureRegion("yokiiqkssg1eyyznkf.png", 128.0f, 128.0f, 128.0f, 128.0f),
				//#57 yokiiqkssg1eyyznkf.png 128x128
				new TextureRegion("yexlggqw0bsaqpoaed.png", 128.0f, 128.0f, 128.0f, 128.0f),
				//#58 yexlggqw0bsaqpoaed.png 128x128
				new TextureRegion("bbdrmi3sbj4jlalwrv.png", 128.0f, 128.0f, 128.0f, 128.0f),
				//#59 bbdrmi3sbj4jlalwrv.png 128x128
				new TextureRegion("gosjlbvlzsfnvx5mn6.png", 128.0f, 128.0f, 128.0f, 128.0f),
				//#60 gosjlbvlzsfnvx5mn6.png 128x128
				new TextureRegion("r5prkzln3vwmhczrdn.png", 128.0f, 128.0f, 128.0f, 128.0f),
				//#61 r5prkzln3vwmhczrdn.png 128x128
				new TextureRegion("aqagiuhmg6j4nenjm4.png", 128.0f, 128.0f, 128.0f, 128.0f),
				//#62 aqagiuhmg6j4nenjm4.png 128x128
				new TextureRegion("jbmqq59axlxdccn6dy.png", 128.0f, 128.0f, 128.0f, 128.0f),
				//#63 jbmqq59axlxdccn6dy.png 128x128
				new TextureRegion("elxzd8kzbqrlnoruns.png", 128.0f, 128.0f, 128.0f, 128.0f),
				//#64 elxzd8kzbqrlnoruns.png 128x128
				new TextureRegion("fmz7l5bcnuuionikqe.png", 128.0f, 128.0f, 128.0f, 128.0f),
				//#65 fmz7l5bcnuuionikqe.png 128x128
				new TextureRegion("vp7cxqifij0stcxd3u.png", 128.0f, 128.0f, 128.0f, 128.0f),
				//#66 vp7cxqifij0stcxd3u.png 128x128
				new TextureRegion("5b5a7u69fj9nddlv3i.png", 128.0f, 128.0f, 128.0f, 128.0f),
				//#67 5b5a7u69fj9nddlv3i.png 128x128
				new TextureRegion("gerkdxvrnfeongp088.png", 128.0f, 128.0f, 128.0f, 128.0f),
				//#68 gerkdxvrnfeongp088.png 128x128
				new TextureRegion("qknkozbmdh8yinwpvyl.png", 128.0f, 128.0f, 128.0f, 128.0f),
				//#69 qknkozbmdh8yinwpvyl.png 128x128
				new TextureRegion("dfmtfdgmqlk6qlhumgb.png", 128.0f, 128.0f, 128.0f, 128.0f),
				//#70 dfmtfdgmqlk6qlhumgb.png 128x128
				new TextureRegion("7mbmqigukovc2qqjm37.png", 128.0f, 128.0f, 128.0f, 128.0f),
				//#71 7mbmqigukovc2qqjm37.png 128x128
				new TextureRegion("govk81fpra1icvmwwux.png", 128.0f, 128.0f, 128.0f, 128.0f),
				//#72 govk81fpra1icvmwwux.png 128x128
				new TextureRegion("jmpttlm5sftycgfcfrp.png", 128.0f, 128.0f, 128.0f, 128.0f),
				//#73 jmpttlm5sftycgfcfrp.png 128x128
				new TextureRegion("avosadxiedy51lq2kba.png", 128.0f, 128.0f, 128.0f, 128.0f),
				//#74 avosadxiedy51lq2kba.png 128x128
				new TextureRegion("l4chk6feycthb9g0hgy.png", 128.0f, 128.0f, 128.0f, 128.0f),
				//#75 l4chk6feycthb9g0hgy.png 128x128
				new TextureRegion("zyjabf0jqjgtjkkeppb.png", 128.0f, 128.0f, 128.0f, 128.0f),
				//#76 zyjabf0jqjgtjkkeppb.png 128x128
				new TextureRegion("rj6hjzkfc5eb4hs9pgi.png", 128.0f, 128.0f, 128.0f, 128.0f),
				//#77 rj6hjzkfc5eb4hs9pgi.png 128x128
				new TextureRegion("6vgvt76owf5lpitlijt.png", 128.0f, 128.0f, 128.0f, 128.0f),
				//#78 6vgvt76owf5lpitlijt.png 128x128
				new TextureRegion("khku1cs5wes8zektg6a.png", 128.0f, 128.0f, 128.0f, 128.0f),
				//#79 khku1cs5wes8zektg6a.png 128x128
				new TextureRegion("w67wicfbnqckwjfbryf.png", 128.0f, 128.0f, 128.0f, 128.0f),
				//#80 w67wicfbnqckwjfbryf.png 128x128
				new TextureRegion("wpdytvxdqwzfn.png", 64.0f, 64.0f, 64.0f, 64.0f),
				//#81 wpdytvxdqwzfn.png 64x64
				new TextureRegion("qwdh4je8c1pmj.png", 128.0f, 128.0f, 128.0f, 128.0f),
				//#82 qwdh4je8c1pmj.png 128x128
				new TextureRegion("adta7ya5mxkzg.png", 128.0f, 128.0f, 128.0f, 128.0f),
				//#83 adta7ya5mxkzg.png 128x128
				new TextureRegion("ackwbfsxjtuccdknu.png", 64.0f, 64.0f, 64.0f, 64.0f),
				//#84 ackwbfsxjtuccdknu.png 64x64
				new TextureRegion("aaiblvqyfuzlxncsn.png", 128.0f, 128.0f, 128.0f, 128.0f),
				//#85 aaiblvqyfuzlxncsn.png 128x128
				new TextureRegion("pxeatovamt6ystibx.png", 128.0f, 128.0f, 128.0f, 128.0f),
				//#86 pxeatovamt6ystibx.png 128x128
				new TextureRegion("qbwmupjwnhj.png", 64.0f, 64.0f, 64.0f, 64.0f),
				//#87 qbwmupjwnhj.png 64x64
				new TextureRegion("zzs8scnrkgx.png", 128.0f, 128.0f, 128.0f, 128.0f),
				//#88 zzs8scnrkgx.png 128x128
				new TextureRegion("xj4vhs7ln1f.png", 128.0f, 128.0f, 128.0f, 128.0f),
				//#89 xj4vhs7ln1f.png 128x128
				new TextureRegion("kalk1awiksrct.png", 64.0f, 64.0f, 64.0f, 64.0f),
				//#90 kalk1awiksrct.png 64x64
				new TextureRegion("ooriogy7qmdeu.png", 128.0f, 128.0f, 128.0f, 128.0f),
				//#91 ooriogy7qmdeu.png 128x128
				new TextureRegion("uclxosolf5un7.png", 128.0f, 128.0f, 128.0f, 128.0f),
				//#92 uclxosolf5un7.png 128x128
				new TextureRegion("wvdgz5xrmy565i.png", 64.0f, 64.0f, 64.0f, 64.0f),
				//#93 wvdgz5xrmy565i.png 64x64
				new TextureRegion("wv9wcywvqakiyy.png", 128.0f, 128.0f, 128.0f, 128.0f),
				//#94 wv9wcywvqakiyy.png 128x128
				new TextureRegion("e75drkcmh0qywt.png", 128.0f, 128.0f, 128.0f, 128.0f),
				//#95 e75drkcmh0qywt.png 128x128
				new TextureRegion("nh.png", 256.0f, 256.0f, 256.0f, 256.0f),
				//#96 nh.png 256x256
				new TextureRegion("bzrsol9t.png", 256.0f, 256.0f, 256.0f, 256.0f),
				//#97 bzrsol9t.png 256x256
				new TextureRegion("tevekb0.png", 256.0f, 256.0f, 256.0f, 256.0f),
				//#98 tevekb0.png 256x256
				new TextureRegion("wemewxpsudxiowajdbay.png", 64.0f, 256.0f, 64.0f, 256.0f),
				//#99 wemewxpsudxiowajdbay.png 64x256
				new TextureRegion("x8qo3djysnc5qubmt2mlu.png", 64.0f, 256.0f, 64.0f, 256.0f),
				//#100 x8qo3djysnc5qubmt2mlu.png 64x256
				new TextureRegion("cdovudoazth3t.png", 64.0f, 32.0f, 64.0f, 32.0f),
				//#101 cdovudoazth3t.png 64x32
				new TextureRegion("03hymkmsda6sx.png", 64.0f, 32.0f, 64.0f, 32.0f),
				//#102 03hymkmsda6sx.png 64x32
				new TextureRegion("eea67wdrhmf2l.png", 64.0f, 32.0f, 64.0f, 32.0f),
				//#103 eea67wdrhmf2l.png 64x32
				new TextureRegion("qmiwwkgl8sc40.png", 64.0f, 32.0f, 64.0f, 32.0f),
				//#104 qmiwwkgl8sc40.png 64x32
				new TextureRegion("ffrvo8gfiebur.png", 64.0f, 32.0f, 64.0f, 32.0f),
				//#105 ffrvo8gfiebur.png 64x32
				new TextureRegion("x6vtuqvbitdqm.png", 64.0f, 32.0f, 64.0f, 32.0f),
				//#106 x6vtuqvbitdqm.png 64x32
				new TextureRegion("zzwcdqjth.png", 256.0f, 256.0f, 256.0f, 256.0f),
				//#107 zzwcdqjth.png 256x256
				new TextureRegion("b8fbk.png", 256.0f, 256.0f, 256.0f, 256.0f),
				//#108 b8fbk.png 256x256
				new TextureRegion("vqfgaxgak.png", 256.0f, 256.0f, 256.0f, 256.0f),
				//#109 vqfgaxgak.png 256x256
				new TextureRegion("forc.png", 256.0f, 256.0f, 256.0f, 256.0f),
				//#110 forc.png 256x256
				new TextureRegion("6zyjvj9obu.png", 135.0f, 31.0f, 256.0f, 32.0f),
				//#111 6zyjvj9obu.png 256x32
				new TextureRegion("u8ana.png", 296.0f, 65.0f, 512.0f, 128.0f),
				//#112 u8ana.png 512x128
				new TextureRegion("6bor.png", 66.0f, 65.0f, 128.0f, 128.0f),
				//#113 6bor.png 128x128
				new TextureRegion("iigeaz.png", 296.0f, 65.0f, 512.0f, 128.0f),
				//#114 iigeaz.png 512x128
				new TextureRegion("wudnw2uextcixs.png", 76.0f, 76.0f, 128.0f, 128.0f),
				//#115 wudnw2uextcixs.png 128x128
				new TextureRegion("wrqcltmwtk4aexc.png", 110.0f, 110.0f, 128.0f, 128.0f),
				//#116 wrqcltmwtk4aexc.png 128x128
				new TextureRegion("zilknl3gefxw6pod.png", 76.0f, 76.0f, 128.0f, 128.0f),
				//#117 zilknl3gefxw6pod.png 128x128
				new TextureRegion("wa5drestgd8pv.png", 76.0f, 76.0f, 128.0f, 128.0f),
				//#118 wa5drestgd8pv.png 128x128
				new TextureRegion("dfeytit.png", 89.0f, 31.0f, 128.0f, 32.0f),
				//#119 dfeytit.png 128x32
				new TextureRegion("msigr.png", 131.0f, 78.0f, 256.0f, 128.0f),
				//#120 msigr.png 256x128
				new TextureRegion("do4wtvgekp.png", 135.0f, 31.0f, 256.0f, 32.0f),
				//#121 do4wtvgekp.png 256x32
				new TextureRegion("6lcuqldqri0n.png", 58.0f, 58.0f, 64.0f, 64.0f),
				//#122 6lcuqldqri0n.png 64x64
				new TextureRegion("xwn6tjdao4mwjeu.jpg", 480.0f, 320.0f, 512.0f, 512.0f),
				//#123 xwn6tjdao4mwjeu.jpg 512x512
				new TextureRegion("ht9its5xdfp7mpe0mja.png", 343.0f, 147.0f, 512.0f, 256.0f),
				//#124 ht9its5xdfp7mpe0mja.png 512x256
				new TextureRegion("pjx74b.png", 275.0f, 84.0f, 512.0f, 128.0f),
				//#125 pjx74b.png 512x128
				new TextureRegion("pewkqj.png", 342.0f, 50.0f, 512.0f, 64.0f),
				//#126 pewkqj.png 512x64
				new TextureRegion("lalbwb.png", 488.0f, 50.0f, 512.0f, 64.0f),
				//#127 lalbwb.png 512x64
				new TextureRegion("xhrsngucl.png", 135.0f, 31.0f, 256.0f, 32.0f),
				//#128 xhrsngucl.png 256x32
				new TextureRegion("orohoiylby.png", 43.0f, 43.0f, 64.0f, 64.0f),
				//#129 orohoiylby.png 64x64
				new TextureRegion("jmpz.png", 67.0f, 34.0f, 128.0f, 64.0f, 2),
				//#130 jmpz.png 128x64
				new TextureRegion("deot.png", 252.0f, 150.0f, 256.0f, 256.0f),
				//#131 deot.png 256x256
				new TextureRegion("cyy5d4cmeys.png", 249.0f, 62.0f, 256.0f, 64.0f),
				//#132 cyy5d4cmeys.png 256x64
				new TextureRegion("rvkoeaobe.png", 138.0f, 27.0f, 256.0f, 32.0f),
				//#133 rvkoeaobe.png 256x32
				new TextureRegion("swc.png", 60.0f, 42.0f, 64.0f, 64.0f),
				//#134 swc.png 64x64
				new TextureRegion("ppjqvsm.png", 62.0f, 62.0f, 64.0f, 64.0f),
				//#135 ppjqvsm.png 64x64
				new TextureRegion("beevpet.png", 148.0f, 31.0f, 256.0f, 32.0f),
				//#136 beevpet.png 256x32
				new TextureRegion("aw3nphpj.png", 214.0f, 43.0f, 256.0f, 64.0f, 10),
				//#137 aw3nphpj.png 256x64
				new TextureRegion("n2xrekgcol.png", 214.0f, 26.0f, 256.0f, 32.0f, 11),
				//#138 n2xrekgcol.png 256x32
				new TextureRegion("ihqhkcq8blfk.png", 154.0f, 19.0f, 256.0f, 32.0f, 10),
				//#139 ihqhkcq8blfk.png 256x32
				new TextureRegion("lel73cd.png", 120.0f, 25.0f, 128.0f, 32.0f),
				//#140 lel73cd.png 128x32
				new TextureRegion("gkwnmkojblfn.png", 36.0f, 36.0f, 64.0f, 64.0f),
				//#141 gkwnmkojblfn.png 64x64
				new TextureRegion("cbeaklob.png", 91.0f, 25.0f, 128.0f, 32.0f),
				//#142 cbeaklob.png 128x32
				new TextureRegion("bffz.png", 89.0f, 31.0f, 128.0f, 32.0f),
				//#143 bffz.png 128x32
				new TextureRegion("5qyldq.png", 36.0f, 13.0f, 64.0f, 16.0f, 2),
				//#144 5qyldq.png 64x16
				new TextureRegion("5felz.png", 89.0f, 31.0f, 128.0f, 32.0f),
				//#145 5felz.png 128x32
				new TextureRegion("yuc46ohq.png", 135.0f, 31.0f, 256.0f, 32.0f),
				//#146 yuc46ohq.png 256x32
				new TextureRegion("xsumxf.png", 62.0f, 15.0f, 64.0f, 16.0f),
				//#147 xsumxf.png 64x16
				new TextureRegion("i3jsbwv.png", 400.0f, 43.0f, 512.0f, 64.0f, 10),
				//#148 i3jsbwv.png 512x64
				new TextureRegion("6iohn.png", 58.0f, 18.0f, 64.0f, 32.0f),
				//#149 6iohn.png 64x32
				new TextureRegion("mgscqq.png", 62.0f, 15.0f, 64.0f, 16.0f),
				//#150 mgscqq.png 64x16
				new TextureRegion("yjfo3pf9zc0wu.png", 253.0f, 279.0f, 256.0f, 512.0f),
				//#151 yjfo3pf9zc0wu.png 256x512
				new TextureRegion("jepqit.png", 87.0f, 26.0f, 128.0f, 32.0f),
				//#152 jepqit.png 128x32
				new TextureRegion("iuuurxmeems.png", 131.0f, 78.0f, 256.0f, 128.0f),
				//#153 iuuurxmeems.png 256x128
				new TextureRegion("uoxmbkfnqy.png", 410.0f, 58.0f, 512.0f, 64.0f),
				//#154 uoxmbkfnqy.png 512x64
				new TextureRegion("ilatgcrablal.png", 289.0f, 45.0f, 512.0f, 64.0f),
				//#155 ilatgcrablal.png 512x64
				new TextureRegion("548rnwkqeag.png", 213.0f, 26.0f, 256.0f, 32.0f, 11),
				//#156 548rnwkqeag.png 256x32
				new TextureRegion("d7tgxrebgf.png", 245.0f, 65.0f, 256.0f, 128.0f),
				//#157 d7tgxrebgf.png 256x128
				new TextureRegion("ekexe6bcj.png", 89.0f, 31.0f, 128.0f, 32.0f),
				//#158 ekexe6bcj.png 128x32
				new TextureRegion("xw0sotot5jn.png", 45.0f, 50.0f, 64.0f, 64.0f),
				//#159 xw0sotot5jn.png 64x64
				new TextureRegion("ygn4rus90g3.png", 45.0f, 50.0f, 64.0f, 64.0f),
				//#160 ygn4rus90g3.png 64x64
				new TextureRegion("gy9ofumps.png", 45.0f, 50.0f, 64.0f, 64.0f),
				//#161 gy9ofumps.png 64x64
				new TextureRegion("evkbzqjt.png", 66.0f, 21.0f, 128.0f, 32.0f),
				//#162 evkbzqjt.png 128x32
				new TextureRegion("hr6lmr9vgxwa.png", 343.0f, 86.0f, 512.0f, 128.0f),
				//#163 hr6lmr9vgxwa.png 512x128
				new TextureRegion("grmrnimiosqz.png", 343.0f, 86.0f, 512.0f, 128.0f),
				//#164 grmrnimiosqz.png 512x128
				new TextureRegion("kjomxvlna.png", 97.0f, 97.0f, 128.0f, 128.0f),
				//#165 kjomxvlna.png 128x128
				new TextureRegion("xpiklwt.png", 256.0f, 256.0f, 256.0f, 256.0f)
				//#166 xpiklwt.png 256x256
		};
		// Filter settings are attached to the array before it is handed over by setRegions.
		// Swapping these two calls would hand over regions whose params are not yet set.
		assignFilters(regions);
		setRegions(regions);
	}

	/**
	 * Gives every region its filter settings. The loop bound of 167 must equal the length of the
	 * array built in createTextures. If a region is added, entries past 167 keep whatever params
	 * they had before. If the array gets shorter, the loop throws ArrayIndexOutOfBoundsException.
	 */
	@Override
	protected final void assignFilters(TextureRegion[] textures) {
		// every region uses linear filtering by default
		for (int i = 0; i < 167; ++i) {
			// Every region points at the same shared linearParams instance, not at its own copy.
			// Changing a field on one region's params therefore changes it for all linear regions.
			textures[i].params = linearParams;
		}
		// these regions are drawn with nearest filtering
		textures[123].params = nearestParams;
		// These overrides must run after the loop above, or the loop would reset them to linear.
		// The indices refer to positions in the regions array, so reordering that array moves
		// nearest filtering onto other images.
		textures[113].params = nearestParams;
		textures[101].params = nearestParams;
		textures[102].params = nearestParams;
		textures[103].params = nearestParams;
		textures[104].params = nearestParams;
		textures[105].params = nearestParams;
		textures[106].params = nearestParams;
		textures[160].params = nearestParams;

	}

	/**
	 * Index runs into the regions array, in drawing order. Each value must stay below 167 and
	 * point at the intended image. Row lengths differ: 12 entries here and in rows 69 and 33, 11
	 * in rows 22, 58 and 10, and 3 in the short rows.
	 */
	public static final int[] spriteRow45 = {45, 46, 47, 48, 49, 50, 51, 52, 53, 54, 55, 56};
	public static final int[] spriteRow69 = {69, 70, 71, 72, 73, 74, 75, 76, 77, 78, 79, 80};
	public static final int[] spriteRow33 = {33, 34, 35, 36, 37, 38, 39, 40, 41, 42, 43, 44};
	/**
	 * Only 11 entries, ending at 32; index 33 begins spriteRow33.
	 */
	public static final int[] spriteRow22 = {22, 23, 24, 25, 26, 27, 28, 29, 30, 31, 32};
	public static final int[] spriteRow58 = {58, 59, 60, 61, 62, 63, 64, 65, 66, 67, 68};
	public static final int[] spriteRow10 = {10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20};
	/**
	 * Starts at a 64x64 entry (87) followed by two 128x128 entries. Rows 93, 84, 81 and 90 follow
	 * the same pattern.
	 */
	public static final int[] spriteRow87 = {87, 88, 89};
	public static final int[] spriteRow93 = {93, 94, 95};
	public static final int[] spriteRow84 = {84, 85, 86};
	public static final int[] spriteRow81 = {81, 82, 83};
	public static final int[] spriteRow90 = {90, 91, 92};
	/**
	 * Starts at the 64x64 entry 6, followed by 7 and 8, which are 128x128.
	 */
	public static final int[] spriteRow6 = {6, 7, 8};
	/**
	 * Covers three 256x256 entries, 3 to 5.
	 */
	public static final int[] spriteRow3 = {3, 4, 5};

}
