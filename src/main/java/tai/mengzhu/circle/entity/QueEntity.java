/*
 * Stores a quiz question through LitePal, with four option texts and the letter of the correct
 * option. getData builds a fixed list of 20 colouring-themed questions in memory on each call.
 * Each question has four options and an empty img. The constructor never sets Type, so it stays 0,
 * and isSingle and isMulti, which test for 2 and 3, return false for every getData question.
 */
package tai.mengzhu.circle.entity;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.LitePalSupport;

public class QueEntity extends LitePalSupport {
    public String An1;
    public String An2;
    public String An3;
    public String An4;
    public String AnswerTrue;
    public int ID;
    public String Question;
    public int Type;
    public String img;

    public static List<QueEntity> getData() {
        List<QueEntity> arrayList = new ArrayList<>();
        // Arguments are ID, img, question text, options A to D (An1 to An4), and then the answer
        // letter, so "B" refers to An2. The option texts keep their surrounding spaces, so any
        // comparison against them must take those spaces into account.
        arrayList.add(new QueEntity(1, "", " 涂色时常用的能均匀覆盖底色的画笔是？", " 勾线笔 ", " 马克笔 ", " 水彩笔 ", " 铅笔 ", "B"));
        arrayList.add(new QueEntity(2, "", " 以下哪种颜料干后会形成有光泽的涂层？", " 水彩颜料 ", " 丙烯颜料 ", " 水墨画颜料 ", " 彩色铅笔 ", "B"));
        arrayList.add(new QueEntity(3, "", " 涂色技法中 “由浅入深” 主要是为了？", " 节省颜料 ", " 避免颜色脏污 ", " 加快涂色速度 ", " 突出线条 ", "B"));
        arrayList.add(new QueEntity(4, "", " 以下哪种工具适合大面积平涂涂色？", " 细尖画笔 ", " 海绵印章 ", " 勾线笔 ", " 自动铅笔 ", "B"));
        arrayList.add(new QueEntity(5, "", " 涂色时出现颜色不均匀的主要原因可能是？", " 颜料太稀 ", " 画笔太干净 ", " 涂色力度一致 ", " 单次涂色太厚 ", "D"));
        arrayList.add(new QueEntity(6, "", " 以下哪种颜色混合后能得到紫色？", " 红 + 黄 ", " 蓝 + 黄 ", " 红 + 蓝 ", " 绿 + 蓝 ", "C"));
        arrayList.add(new QueEntity(7, "", " 涂色中常用的 “渐变色” 效果是通过什么实现的？", " 一次性涂满颜色 ", " 颜色逐渐过渡叠加 ", " 只涂一种颜色 ", " 快速来回涂色 ", "B"));
        arrayList.add(new QueEntity(8, "", " 以下哪种纸张不适合用水彩颜料涂色？", " 素描纸 ", " 水彩纸 ", " 宣纸 ", " 普通打印纸 ", "D"));
        arrayList.add(new QueEntity(9, "", " 涂色时为了让颜色更鲜艳，应该避免？", " 颜色叠加 ", " 混合太多颜色 ", " 保持画笔清洁 ", " 及时清洗调色盘 ", "B"));
        arrayList.add(new QueEntity(10, "", " 以下哪种工具能画出细腻的渐变涂色效果？", " 蜡笔 ", " 马克笔 ", " 油画棒 ", " 彩色粉笔 ", "B"));
        arrayList.add(new QueEntity(11, "", " 涂色中 “留白” 技法的主要作用是？", " 节省颜料 ", " 突出高光效果 ", " 掩盖错误 ", " 简化步骤 ", "B"));
        arrayList.add(new QueEntity(12, "", " 以下哪种颜料需要搭配水调和后才能涂色？", " 马克笔 ", " 丙烯颜料 ", " 油画棒 ", " 彩色铅笔 ", "B"));
        arrayList.add(new QueEntity(13, "", " 涂色时用来勾勒轮廓线的工具通常是？", " 粗头马克笔 ", " 勾线笔 ", " 海绵刷 ", " 调色刀 ", "B"));
        arrayList.add(new QueEntity(14, "", " 以下哪种颜色属于三原色之一？", " 橙色 ", " 绿色 ", " 蓝色 ", " 紫色 ", "C"));
        arrayList.add(new QueEntity(15, "", " 涂色时为防止颜色晕染到轮廓外，应该先？", " 直接涂色 ", " 用清水打湿纸张 ", " 沿轮廓线轻轻勾边 ", " 混合颜料 ", "C"));
        arrayList.add(new QueEntity(16, "", " 以下哪种涂色工具适合表现毛发的层次感？", " 平头画笔 ", " 扇形笔 ", " 圆头画笔 ", " 尖细水彩笔 ", "B"));
        arrayList.add(new QueEntity(17, "", " 涂色时哪种做法能让颜色过渡更自然？", " 快速叠涂 ", " 干湿结合涂 ", " 用力按压画笔 ", " 只涂一种颜色 ", "B"));
        arrayList.add(new QueEntity(18, "", " 以下哪种颜料不适合在塑料表面涂色？", " 丙烯颜料 ", " 油画颜料 ", " 水彩颜料 ", " 纺织颜料 ", "C"));
        arrayList.add(new QueEntity(19, "", " 涂色中 “高光” 通常用哪种颜色表现？", " 黑色 ", " 白色 ", " 灰色 ", " 红色 ", "B"));
        arrayList.add(new QueEntity(20, "", " 以下哪种工具能帮助控制涂色范围不超出线条？", " 橡皮擦 ", " 调色盘 ", " 美纹胶带 ", " 画架 ", "C"));
        return arrayList;
    }

    public String getAnswerTrue() {
        return this.AnswerTrue;
    }

    public boolean isJudge() {
        // TextUtils.isEmpty is true for both null and "", so an entity whose third and fourth
        // options are unset counts as a true/false question; every getData question fills all four
        // options and returns false.
        return TextUtils.isEmpty(this.An3) && TextUtils.isEmpty(this.An4);
    }

    public boolean isMulti() {
        return 3 == this.Type;
    }

    public boolean isSingle() {
        return 2 == this.Type;
    }

    public void setAnswerTrue(String answerTrue) {
        this.AnswerTrue = answerTrue;
    }

    /**
     * Leaves every string null and every int 0, so isJudge returns true and isSingle and isMulti
     * return false until the fields are set.
     */
    public QueEntity() {
    }

    public QueEntity(int ID, String img, String question, String An1, String An2, String An3, String An4, String AnswerTrue) {
        this.ID = ID;
        this.img = img;
        this.Question = question;
        this.An1 = An1;
        this.An2 = An2;
        this.An3 = An3;
        this.An4 = An4;
        this.AnswerTrue = AnswerTrue;
    }
}
