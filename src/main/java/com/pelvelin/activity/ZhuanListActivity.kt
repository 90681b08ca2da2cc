/*
 * Shows a vertical list of sample entries for one category, chosen by an index, and opens a detail
 * screen when a row is tapped. The index arrives as the "pos" intent extra. onCreate inflates the
 * layout and calls init. init has initData set the header title and fill the shared list, and only
 * then builds the RecyclerView and its adapter over that list. The click lambda given to the
 * adapter turns a row index back into an entry of the same list and sends that ZhuanBean and the
 * category index on to ZhuanDetailActivity. The list is complete before the adapter exists, so
 * nothing later tells the adapter about changes.
 */
package com.pelvelin.activity

import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import com.pelvelin.R
import com.pelvelin.adapter.ZhuanListAdapter
import com.pelvelin.bean.ZhuanBean
import com.pelvelin.views.MyItemDecoration
import kotlinx.android.synthetic.main.activity_zhuan_list.*

class ZhuanListActivity : AppCompatActivity() {
    // This is lazy because Activity.intent is not yet available while fields are initialised. The
    // first read happens in initData, during onCreate. If the extra is missing the value falls
    // back to 0, so the screen shows the first category. The click lambda reads it again as
    // this.pos.
    private val pos by lazy { intent.getIntExtra("pos",0) }
    // Holds the rows: row i shows al[i], and the click handler indexes the same list. Only
    // initData fills it and nothing clears it, so running initData twice on one instance would add
    // every entry a second time.
    private val al = ArrayList<ZhuanBean>()
    // The adapter calls this with the clicked row index. The parameter name pos hides the category
    // property, so this.pos is needed to reach the category, and the local intent hides
    // Activity.intent. Example: tapping the third row in category 1 sends al[2] as "bean" and 1 as
    // "pos". The index must lie in 0 until al.size, or al[pos] throws. Passing a ZhuanBean to
    // putExtra only compiles if the class is Parcelable or Serializable.
    private val onItemClick : (Int) -> Unit = {
            pos ->
        val intent = Intent(this, ZhuanDetailActivity::class.java)
        intent.putExtra("bean",al[pos])
        intent.putExtra("pos",this.pos)
        startActivity(intent)
    }
    // Each new instance, including one recreated after a configuration change, starts with an
    // empty list, so the full data is rebuilt here. savedInstanceState is passed to the superclass
    // but not otherwise read.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must come before init. The synthetic properties rv_zhuanList and tv_title look up
        // their views in the inflated content view; before inflation they are missing and touching
        // them crashes.
        setContentView(R.layout.activity_zhuan_list)
        init()
    }

    // The order matters: data first, then the layout manager, the decoration and the adapter. That
    // way the adapter is built over a list that already holds every entry of the category.
    private fun init(){
        // Also sets tv_title, so a category index not handled there leaves the list empty before
        // the adapter is created.
        initData()
        // Vertical and not reversed, so the entries appear top to bottom in the order initData
        // added them.
        rv_zhuanList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // The adapter gets the al list object itself and the click lambda. Taps reach onItemClick
        // only through the adapter.
        val adapter = ZhuanListAdapter(this, al ,onItemClick)
        // Each call adds one more decoration, so running init again on the same view would stack
        // them.
        rv_zhuanList.addItemDecoration(MyItemDecoration())
        rv_zhuanList.adapter = adapter
    }

    // Sets the title and fills the list with the sample tasks of the selected category
    private fun initData(){
        // Branches on the category index. There is no else branch, so any value outside 0 to 3
        // leaves the title as the layout defines it and the list empty, which gives a blank
        // screen. Each branch sets the title first and then appends exactly four entries. Their
        // add order becomes their row order, so row indices run from 0 to 3.
        when(pos){
            // Every ZhuanBean in this method gets a mipmap resource id, a string, the Int 0, a
            // long body text and two shorter strings. The last string is the short heading for the
            // entry.
            0 -> {
                tv_title.text = "微信营销"
                // The first add in a branch becomes row 0, so a tap on the top row of category 0
                // sends this bean.
                al.add(
                        ZhuanBean(
                                R.mipmap.nan1,
                                "2018-12-15",
                                0,
                                "打开微信扫一扫下面的小程序，附件图片第一张，然后截取页面里的内容，交稿格式：截图2张， 一张邦定手机号（如附件图二），一张我的好友页面里最少有两个人关注喔（如附件图三）即可完成任务。每个一品ID仅限参与一次。",
                                "bluefox",
                                "关注小程序，成功截图2张"
                        )
                )
                // Multi-line bodies are built with "+", so every "\n", including the runs that
                // make blank lines between paragraphs, reaches the bean unchanged.
                al.add(
                    ZhuanBean(
                            R.mipmap.nv1,
                            "2018-12-13",
                            0,
                            "喜欢斗地主的朋友们，你们有福了，红包斗地主是一款体验非常好的斗地主游戏，不仅游戏玩起来很畅快，关键是每玩三局就可以抢一次红包，红包可以兑换到微信秒到账！边玩边赚钱，何乐不为！\n" +
                                    "\n" +
                                    "\n" +
                                    "\n" +
                                    "1 微信扫描附件中的二维码下载\n" +
                                    "\n" +
                                    "\n" +
                                    "\n" +
                                    "2 微信登录后送你钻石，进入钻石场进行斗地主，赚取10元红包，截图交稿即可（看附件）\n" +
                                    "\n" +
                                    "\n" +
                                    "\n" +
                                    "10元红包可兑换10元到微信的，外加我赏金5元，到手一共15元。\n" +
                                    "\n" +
                                    "\n" +
                                    "\n" +
                                    "红包斗地主简单攻略：不限时玩3局不管输赢必得1个红包，时间很短几分钟就能领1次红包，目前每天都可复活（送\n" +
                                    "\n" +
                                    "钻石）。你所要做的就是在钻石场生存下去，赢了会获得钻石，输了会失去钻石，你能在钻石场玩的局数越多，红包\n" +
                                    "\n" +
                                    "就越多，红包面额都是1-5元！",
                            "greenleaf",
                            "斗地主游戏，正规微信登录"
                        )
                )
                // Row index 2 of category 0. Its separate lines come from the "\n" pieces, not
                // from the source layout.
                al.add(
                        ZhuanBean(
                                R.mipmap.nv1,
                                "2018-12-12",
                                0,
                                "需要别人搜索关键词搜出来我的公众号排在第一位\n" +
                                        "\n" +
                                        "目前别人搜索关键词我的公众号排在第三位第五位和第六位\n" +
                                        "\n" +
                                        "可以刷排名刷上去，但是不能给弄封号了，时间要求不能超过10天\n" +
                                        "\n" +
                                        "可长期合作帮我维持排名，有能力的朋友直接打我电话具体聊",
                                "sunriver",
                                "公众号优化排名"
                        )
                )

                // The last of the four rows, index 3. A tap here sends al[3], the largest valid
                // index for this category.
                al.add(
                        ZhuanBean(
                                R.mipmap.nan1,
                                "2018-11-19",
                                0,
                                "手机兼职\n" +
                                        "\n" +
                                        "第一步：打开微信，扫描下方附件中的兼职平台二维码关注\n" +
                                        "\n" +
                                        "第二步：下载安装兼职平台\n" +
                                        "\n" +
                                        "苹果手机在【苹果专区】里面有很多苹果试玩平台\n" +
                                        "\n" +
                                        "安卓手机在【安卓专区】里面有很多安卓试玩平台\n" +
                                        "\n" +
                                        "无需任何资金投入，安全可靠，1-3分钟即可完成一个任务，任何一个试玩平台都有1-5元新人奖励，每个试玩任务1-3.5元\n" +
                                        "\n" +
                                        "\n" +
                                        "\n" +
                                        "任务要求：在3个或以上平台总共赚取30元即可（建议集中在3-4个平台完成），我额外奖励20元，总收益50元以上（长期做可以长期赚钱）\n" +
                                        "\n" +
                                        "\n" +
                                        "\n" +
                                        "\n" +
                                        "交稿格式：提交平台ID截图+余额截图，领取20元佣金\n" +
                                        "\n" +
                                        "\n" +
                                        "\n" +
                                        "（所有平台必须从本任务首次下载才可交稿）\n" +
                                        "\n" +
                                        "本任务无需实名和银行认证！",
                                "小雨点点",
                                "简单微信任务，20元一稿，长期可做"
                        )
                )
            }
            // Category index 1. Like the other branches it replaces the title, and it only
            // appends, relying on al starting empty.
            1 -> {
                tv_title.text = "开发"
                // The bodies in this branch are single short literals with no "\n", so each one is
                // a single line of text.
                al.add(
                    ZhuanBean(
                            R.mipmap.nan2,
                            "2018-12-15",
                            0,
                            "做两个微信小程序 ，一个是仪表类，一个是日用化工品的",
                            "redstone",
                            "两个微信小程序开发"
                    )
                )
                al.add(
                    ZhuanBean(
                            R.mipmap.nv2,
                            "2018-12-15",
                            0,
                            "拥挤城市小程序开发，具体需求详谈。",
                            "quietlake",
                            "拥挤城市小程序开发"
                    )
                )
                al.add(
                    ZhuanBean(
                            R.mipmap.nv2,
                            "2018-12-15",
                            0,
                            "net网页竞猜游戏开发，延伸玩法和值，牛牛，大小，需要net语言开发，全额担保，有能力者来",
                            "maplewood",
                            "net网页竞猜游戏开发"
                    )
                )
                // Row index 3 of category 1, the last entry reachable by a tap in this branch.
                al.add(
                    ZhuanBean(
                            R.mipmap.nan2,
                            "2018-12-15",
                            0,
                            "本人有一款手游急需上架苹果商城，寻找技术代上",
                            "nightowl",
                            "寻找IOS代上架"
                    )
                )
            }
            // Category index 2. It gets four entries like the others, so rows 0 to 3 are valid
            // here too.
            2 -> {
                tv_title.text = "生活"
                // This body is joined from pieces that end in a space instead of "\n", so the
                // stored text has no line breaks and its numbered steps run on one after another.
                al.add(
                        ZhuanBean(
                                R.mipmap.nan1,
                                "2018-12-01",
                                0,
                                "超简单任务,轻松注册粉象生活app,天天躺赚佣金 " +
                                        "注册时右下角点“我的”微信登陆，只需要填手机号接收验证码，并输入正确邀请码注册，邀请码为A1B2C3 " +
                                        "任务步骤： " +
                                        "1、应用商店下载粉象生活手机app（或者直接扫描二维码下载） " +
                                        "2、输入指定邀请码注册，邀请码为A1B2C3 " +
                                        "3、若有疑问，vx询。手机微信添加微信号13800000001为好友，添加好友时请说明威客任务。 " +
                                        "审核标准： " +
                                        "提交上传注册成功截图,并24小时后app“我的”截图。 " +
                                        "注意： " +
                                        "1、交稿人手机号必须真实有效，虚拟号码无效。 " +
                                        "2，要求有网购、淘宝购物经验的宝妈，大学生，帅哥，美女，喜欢网购的任何人都可以。 " +
                                        "3、一个威客账户最多只能交稿二次（真实手机微信号二个）。 " +
                                        "4、需要个人件，批量刷件用软件刷件无效。 " +
                                        "粉象生活，专业优惠券+返佣。购物还是在淘宝天猫京东飞猪滴滴美团饿了么kFC麦当劳优酷等等。 " +
                                        "app终身免费使用。不涉及淘宝、身份证等账号信息密码，不经手付款，只提供领取优惠券和返佣的渠道。无风险，安全可靠。天天躺赚佣金。",
                                "silvermoon",
                                "注册单，不用实名，3元"
                        )
                )
                // Its body text is almost the same as row 1 of category 0 but has extra " \n"
                // separators and a closing paragraph. It is still a separate bean object with its
                // own heading.
                al.add(
                    ZhuanBean(
                            R.mipmap.nv2,
                            "2018-10-29",
                            0,
                            "喜欢斗地主的朋友们，你们有福了，红包斗地主是一款体验非常好的斗地主游戏，不仅游戏玩起来很畅快，关键是每玩三局就可以抢一次红包，红包可以兑换到微信秒到账！边玩边赚钱，何乐不为！\n" +
                                    "\n" +
                                    " \n" +
                                    "\n" +
                                    "1 微信扫描附件中的二维码下载\n" +
                                    "\n" +
                                    " \n" +
                                    "\n" +
                                    "2 微信登录后送你钻石，进入钻石场进行斗地主，赚取10元红包，截图交稿即可（看附件）\n" +
                                    "\n" +
                                    " \n" +
                                    "\n" +
                                    "10元红包可兑换10元到微信的，外加我赏金5元，到手一共15元。\n" +
                                    "\n" +
                                    " \n" +
                                    "\n" +
                                    "红包斗地主简单攻略：不限时玩3局不管输赢必得1个红包，时间很短几分钟就能领1次红包，目前每天都可复活（送\n" +
                                    "\n" +
                                    "钻石）。你所要做的就是在钻石场生存下去，赢了会获得钻石，输了会失去钻石，你能在钻石场玩的局数越多，红包\n" +
                                    "\n" +
                                    "就越多，红包面额都是1-5元！\n" +
                                    "\n" +
                                    "\n" +
                                    "\n" +
                                    "更多高质量任务：http://www.epwk.com/task/669218/",
                            "greenleaf",
                            "斗地主赚钱，5元一单"
                    )
                )
                // Row index 2 of category 2. Some pieces of this body start or end with spaces,
                // and those spaces are kept in the text.
                al.add(
                        ZhuanBean(
                                R.mipmap.nv1,
                                "2018-11-17",
                                0,
                                "获取步骤：（可赚65元/单）（日赚200元）长期\n" +
                                        "\n" +
                                        " 1复制-链接去浏览器中打开\n" +
                                        "  \n" +
                                        " 链接:https://www.trial-tasks.example?act=jz\n" +
                                        "\n" +
                                        "（也可扫描下方二维码）\n" +
                                        "2、试玩1~3分钟即可完成1个，2~4元/个。\n" +
                                        "\n" +
                                        "3、完成任意3个试玩平台，单个收入达到15元即可。我方额外奖励20元，总收益65元。\n" +
                                        "\n" +
                                        "4、交稿格式：提交试玩平台ID截图+收入截图\n" +
                                        "\n" +
                                        "。----------------------------------------\n" +
                                        "\n" +
                                        "注：如有不懂，也可咨询微信:13800000002     \n" +
                                        "\n" +
                                        "（或者微信扫描下方对应的二维码）",
                                "brightstar",
                                "手机兼职，20元1单，长期"
                        )
                )
                // Row index 3 of category 2. Like the others, this text is passed on as it stands
                // and not interpreted in this class.
                al.add(
                        ZhuanBean(
                                R.mipmap.nan2,
                                "2018-11-21",
                                0,
                                "此网上赚钱网站已成立5年之久，安全及时付款到账毋庸置疑，这个任务就是引导你去体验这个网站的，如果你想在网上赚钱，那么劝你千万别错过这个任务，可以长期做下去，玩熟练了一天100块还是完全不成问题的\n" +
                                        "\n" +
                                        " \n" +
                                        "\n" +
                                        "任务步骤：\n" +
                                        "\n" +
                                        "1 先注册 http://www.juxiangyou.com/floor/recom/1234567 (复制此链接到浏览器打开，不是此链接注册无效，无法获得赏金)\n" +
                                        "\n" +
                                        " \n" +
                                        "\n" +
                                        "2 在网站的游戏试玩，棋牌试玩，悬赏任务等板块，赚取5万U币 （1万U币=1元）可以自己兑换到微信、支付宝\n" +
                                        "\n" +
                                        " \n" +
                                        "\n" +
                                        "3 截图你的U币余额交稿即可 （可参看附件截图示范）任务合格以后，我会付给你5元赏金",
                                "greenleaf",
                                "在家网络赚钱 新手必做 电脑任务"
                        )
                )
            }
            // Category index 3, the highest index this when handles. Any larger "pos" falls
            // through every branch.
            3 -> {
                tv_title.text = "文案"
                // The body separates its sections with single "\n" breaks, and only some of them
                // with blank lines, so it keeps a denser layout than the other multi-line entries.
                al.add(
                        ZhuanBean(
                                R.mipmap.nan2,
                                "2018-12-12",
                                0,
                                "项目目标：\n" +
                                        "项目围绕「GammaLab」或其他开源的 AI 技术，探索 AI 技术在银行等金融机构营销场景下的创新应用，目标旨在发掘 AI 时代最具创意和趣味的银行等金融机构获客、引流的 AI 营销产品方案。\n" +
                                        "\n" +
                                        "项目题材：\n" +
                                        "题材不限，开动你的脑洞。社会热点（如思聪吃热狗这类动漫形象），或者是 2019 年一季度的各个节日（如春节、情人节等节日）。只要你能想到的，都可以作为营销题材。\n" +
                                        "\n" +
                                        "项目作品：\n" +
                                        "形式：基于「GammaLab」或其他开源 AI 技术的营销产品方案。包含但不限于线上的微信小程序、社区裂变产品方案、H5 小游戏，或者是线下的大屏体感游戏等可交互硬件。\n" +
                                        "要求：\n" +
                                        "营销方案作品要求融入 AI 的技术或概念，鼓励选手使用开源的技术框架，包括但不限于：AI 内容产生、人脸识别、个性化推荐、用户行为预测、表情分析等。\n" +
                                        "创意爆炸，兼具娱乐性与趣味性，能让人耳目一新，同时体验效果尽量优于市场上的现有方案。\n" +
                                        "项目可以落地，技术上具有可行性，能给银行等机构带来流量上的显著提升。\n" +
                                        "作品能给用户参与感，并通过微信朋友圈、微博等新媒体平台或其他渠道裂变传播，进行社区化的运营，方便银行等金融机构的品牌传播。\n" +
                                        "作品加分项：使用「GammaLab」提供的技术。",
                                "无威客",
                                "GammaLab 技术落地项目策划"
                        )
                )
                // Row index 1 of category 3. Its body mixes single and repeated "\n" pieces to
                // make paragraph gaps.
                al.add(
                    ZhuanBean(
                            R.mipmap.nv1,
                            "2018-12-12",
                            0,
                            "我们是经营和销售银饰吊坠的企业，有好几个门店。近期快圣诞节了，希望推出一些不一样的活动。\n" +
                                    "\n" +
                                    "需要针对单身的客户群体来做一些产品的推广文案。\n" +
                                    "\n" +
                                    "我们的产品如附件1和2里面那种。有很多种款式，需要根据不同款式来写针对单身人士的文案。吸引他们购买。比如“一个人也可以很好”之类的系列\n" +
                                    "\n" +
                                    " 可以参照这这款话语的营销文案来做（附件里面别人的文案）\n" +
                                    "\n" +
                                    "\n" +
                                    "\n" +
                                    "预算一款文案二三十，我们有几十款产品需要写文案。\n" +
                                    "\n" +
                                    "加微信联系 谈合作",
                            "cloudpine",
                            "银饰广告语文案需求"
                    )
                )
                // A short single-literal body. No concatenation is needed, and its text has no
                // line breaks.
                al.add(
                    ZhuanBean(
                            R.mipmap.nv2,
                            "2018-12-15",
                            0,
                            "陈姓的女宝宝取名字，公历12月13日出生15时出生，两字三字不限，希望五行相配，不要生僻字，朗朗上口，有出处寓意更好，同时帮忙取个小名！",
                            "oceanwave",
                            "陈姓的女宝宝取名字"
                    )
                )
                // The second string here uses a different format from every other entry. This
                // class never parses it and only stores it in the bean, so the mismatch does not
                // matter here. The body also starts with spaces, which are kept.
                al.add(
                    ZhuanBean(
                            R.mipmap.nan1,
                            "2018年12月16日14:00（周日）",
                            0,
                            "  小美辣·烫捞，以骨汤熬制专营能喝汤的烫捞为特色，针对顾客个性化的消费需求，提供两种不同口味吃法（香辣红烫/营养骨汤）.坚持选用鲜嫩可口的食材，香辣过瘾；营养丰富的骨汤，强身健体、美容养颜。是喜爱美食的消费者更美味、更营养、更健康、更时尚的选择！\n" +
                                    "\n" +
                                    "\n" +
                                    "小美辣·烫捞 主要消费人群:15-35岁年轻女性\n" +
                                    "\n" +
                                    "\n" +
                                    "全国各大商场及城市综合体(苏宁广场/万达广场...)\n" +
                                    "\n" +
                                    "\n" +
                                    "小美辣·烫捞企业目标是把小美辣·烫捞品牌打造成国内烫捞知名餐饮品牌，让消费者想到烫捞就想到小美辣.在未来数年内分店覆盖华东地区各大城市综合体及大型商场.\n" +
                                    "\n" +
                                    "\n" +
                                    "1. 小美辣·烫捞品牌广告语简单,容易记住,朗朗上口.广告语最好10个字以内\n" +
                                    "\n" +
                                    "\n" +
                                    "\n" +
                                    "\n" +
                                    "2.广告语契合餐饮主题,能引发共鸣.\n" +
                                    "\n" +
                                    "\n" +
                                    "3.投稿数量不限，多投可以增加中标几率.\n" +
                                    "\n" +
                                    "\n" +
                                    "4.广告语须投稿者本人原创,不得抄袭.",
                            "peachtree",
                            "烫捞（麻辣烫）餐饮品牌广告语"
                    )
                )
            }
        }
    }
}
