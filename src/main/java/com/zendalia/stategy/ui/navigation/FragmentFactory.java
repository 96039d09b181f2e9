/*
 * Maps integer page ids to Fragment instances for navigation. It keeps some of them in one static
 * SparseArray cache so that they are reused. getFragment reads AppConfig.showGameAndStrategy on
 * every call and picks one of two builders. createFragment includes the game-and-strategy page.
 * createFragmentCompat drops that page and moves the shop and me pages down to ids 2 and 3. Both
 * builders first look in the shared cache, build a fragment only on a miss, and store only a fixed
 * set of pages. Arguments are attached only to a fragment built during the current call.
 */
package com.zendalia.stategy.ui.navigation;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.SparseArray;

import com.zendalia.stategy.ui.fragment.AssistFragment;
import com.zendalia.stategy.ui.fragment.CollectFragment;
import com.zendalia.stategy.ui.fragment.FeedBackFragment;
import com.zendalia.stategy.ui.fragment.ForgotPasswordFragment;
import com.zendalia.stategy.ui.fragment.GalleryFragment;
import com.zendalia.stategy.ui.fragment.GalleryInfoFragment;
import com.zendalia.stategy.ui.fragment.GameAndStrategyFragment;
import com.zendalia.stategy.ui.fragment.GiftRecommedFragment;
import com.zendalia.stategy.ui.fragment.HomeFragment;
import com.zendalia.stategy.ui.fragment.ListMoreFragment;
import com.zendalia.stategy.ui.fragment.ListPageFragment;
import com.zendalia.stategy.ui.fragment.LoginFragment;
import com.zendalia.stategy.ui.fragment.MeFragment;
import com.zendalia.stategy.ui.fragment.MyGiftCodeFragment;
import com.zendalia.stategy.ui.fragment.MyIndentCodeFragment;
import com.zendalia.stategy.ui.fragment.PasswordResetFragment;
import com.zendalia.stategy.ui.fragment.RegisterFragment;
import com.zendalia.stategy.ui.fragment.ScoreExplainFragment;
import com.zendalia.stategy.ui.fragment.SearchArticleFragment;
import com.zendalia.stategy.ui.fragment.ShopFragment;
import com.zendalia.stategy.ui.fragment.Shop_Detail_InfoFragment;
import com.zendalia.stategy.util.AppConfig;

/**
 * 页面管理类，按 id 创建 Fragment，部分页面会被缓存
 */
public class FragmentFactory {
    /**
     * NONE has no case in either switch, so asking for it without arguments returns null.
     */
    public static final int NONE = 0;
    // 首页
    public static final int HOME = 1;
    /**
     * Id 2 means this page only when createFragment is used; createFragmentCompat builds the shop
     * page for id 2 and the me page for 3.
     */
    public static final int GAME_AND_STRATEGY = 2;
    public static final int SHOP = 3;
    // 我的
    public static final int ME = 4;

    /**
     * Ids 16 to 22, and 32 below, all build a plain ListPageFragment and are never cached, so each
     * request returns a new instance.
     */
    public static final int LIST_PAGE_16 = 16;
    public static final int LIST_PAGE_17 = 17;
    public static final int LIST_PAGE_18 = 18;
    public static final int LIST_PAGE_19 = 19;
    public static final int LIST_PAGE_20 = 20;
    public static final int LIST_PAGE_21 = 21;
    public static final int LIST_PAGE_22 = 22;

    public static final int LIST_MORE = 23;
    // 搜索文章
    public static final int SEARCH_ARTICLE = 24;
    // 辅助列表
    public static final int ASSIST = 25;

    public static final int LIST_PAGE_32 = 32;
    public static final int SHOP_DETAIL_INFO = 33;
    public static final int GIFT_RECOMMEND = 34;
    // 相册
    public static final int GALLERY = 35;
    // 相册详情
    public static final int GALLERY_INFO = 36;

    /**
     * FRAGMENT_ID_48 and FRAGMENT_ID_56 have no case in either switch; without arguments they
     * return null.
     */
    public static final int FRAGMENT_ID_48 = 48;
    // 我的收藏
    public static final int COLLECT = 49;
    // 问题反馈
    public static final int FEEDBACK = 50;
    // 登录
    public static final int LOGIN = 51;
    // 忘记密码
    public static final int FORGOT_PASSWORD = 52;
    // 重置密码
    public static final int PASSWORD_RESET = 53;
    // 注册
    public static final int REGISTER = 54;
    // 我的礼包码
    public static final int MY_GIFT_CODE = 55;
    public static final int FRAGMENT_ID_56 = 56;
    // 我的订单码
    public static final int MY_INDENT_CODE = 57;

    // 积分说明
    public static final int SCORE_EXPLAIN = 64;

    // Caches the fragments to not create unnecessary instances
    public static SparseArray<Fragment> FRAGMENT_CACHE;

    /**
     * 根据配置选择创建Fragment的方法
     * 
     * @param id
     *            fragmentId标识
     * 
     * @return Fragment
     */

    public static Fragment getFragment(int id) {
    	// The flag is read on each call, so the layout follows its current value, while both
    	// branches use the same FRAGMENT_CACHE.
    	if(AppConfig.showGameAndStrategy){
    		return createFragment(id, null);
        } else {
        	return createFragmentCompat(id, null);
        }
    }
    
    
    /**
     * Like getFragment(int), with arguments for a newly built fragment.
     */
    public static Fragment getFragment(int id, Bundle args) {
        // args only reach a fragment built during this call; a cached fragment keeps the arguments
        // it was first built with.
        if (AppConfig.showGameAndStrategy) {
            return createFragment(id, args);
        } else {
            return createFragmentCompat(id, args);
        }
    }

    /**
     * 创建Fragment
     * @param id
     *            fragmentId标识
     * @param args
     *            fragment参数
     * 
     * @return fragment
     */
    public static Fragment createFragment(int id, Bundle args) {
        // The cache is created lazily by whichever builder runs first, and both builders then
        // share it.
        if (FRAGMENT_CACHE == null)
            FRAGMENT_CACHE = new SparseArray<Fragment>();

        // A cache hit skips the switch and the argument step entirely.
        Fragment fragment = FRAGMENT_CACHE.get(id);

        // Only HOME, GAME_AND_STRATEGY, SHOP, ME, GALLERY, COLLECT and 50 are stored. Asking for
        // HOME twice returns the same object, while asking for LOGIN twice returns two separate
        // LoginFragment instances.
        if (fragment == null) {
            switch (id) {
            // 首页
            case HOME:
                fragment = new HomeFragment();
                FRAGMENT_CACHE.put(id, fragment);
                break;
            case GAME_AND_STRATEGY:
                fragment = new GameAndStrategyFragment();
                FRAGMENT_CACHE.put(id, fragment);
                break;
            // 商店
            case SHOP:
                fragment = new ShopFragment();
                FRAGMENT_CACHE.put(id, fragment);
                break;
            // 我的
            case ME:
                fragment = new MeFragment();
                FRAGMENT_CACHE.put(id, fragment);
                break;
            case LIST_PAGE_16:
            case LIST_PAGE_17:
            case LIST_PAGE_18:
            case LIST_PAGE_19:
            case LIST_PAGE_20:
            case LIST_PAGE_21:
            case LIST_PAGE_22:
                // The seven list-page ids fall through to one shared construction.
                fragment = new ListPageFragment();
                break;
            case LIST_MORE:
                fragment = new ListMoreFragment();
                break;
            case SEARCH_ARTICLE:
                fragment = new SearchArticleFragment();
                break;
            case LIST_PAGE_32:
                fragment = new ListPageFragment();
                 break;
            // 辅助列表
            case ASSIST:
                fragment = new AssistFragment();
                 break;
            // 商店-详情
            case SHOP_DETAIL_INFO:
                 fragment = new Shop_Detail_InfoFragment();
                 break;
            case GIFT_RECOMMEND:
            	fragment = new GiftRecommedFragment();
            	break;
            // 相册
            case GALLERY:
                fragment = new GalleryFragment();
                FRAGMENT_CACHE.put(id, fragment);
                break;
            //相册详情
            case GALLERY_INFO:
                fragment = new GalleryInfoFragment();
                break;
            //收藏夹
            case COLLECT:
                     fragment = new CollectFragment();
                     FRAGMENT_CACHE.put(id, fragment);
                     break;
            // 问题反馈
            case 50:
                    // The literal 50 is FEEDBACK, and this page is cached like HOME.
                    fragment = new FeedBackFragment();
                    FRAGMENT_CACHE.put(id, fragment);
                    break;
             // 登陆
            case LOGIN:
                    fragment = new LoginFragment();
                    break;
                //忘记密码
            case FORGOT_PASSWORD:
                    fragment = new ForgotPasswordFragment();
                    break;
            //重置密码
            case PASSWORD_RESET:
                    fragment = new PasswordResetFragment();
                    break;
            //注册
            case REGISTER:
                   fragment = new RegisterFragment();
                   break;
            //我的礼包码
            case MY_GIFT_CODE:
            		fragment = new MyGiftCodeFragment();
            		break;
            //我的订单码
            case MY_INDENT_CODE:
            		fragment = new MyIndentCodeFragment();
            		break;
            //积分说明
            case SCORE_EXPLAIN:
            		fragment = new ScoreExplainFragment();
            		break;
            // An unknown id leaves fragment null and caches nothing, so a later call tries again.
            default:
                break;
            }

            // Example: getFragment(GALLERY, b1) followed by getFragment(GALLERY, b2) returns the
            // same fragment, which still holds b1.
            if (args != null)
                fragment.setArguments(args);
        }

        // Returns the cached fragment, a newly built one, or null for an id with no case.
        return fragment;
    }

    
    /**
     * 创建Fragment，不含游戏攻略页：2为商店，3为我的
     * 
     * @param id
     *            fragmentId标识
     * @param args
     *            fragment参数
     * @return fragment
     */
    public static Fragment createFragmentCompat(int id, Bundle args) {
        // The cache is keyed only by id, so for id 2 it keeps whichever of GameAndStrategyFragment
        // or ShopFragment was built first, and both builders return that instance afterwards.
        if (FRAGMENT_CACHE == null)
            FRAGMENT_CACHE = new SparseArray<Fragment>();

        Fragment fragment = FRAGMENT_CACHE.get(id);

        if (fragment == null) {
            switch (id) {
            // 首页
            case HOME:
                fragment = new HomeFragment();
                FRAGMENT_CACHE.put(id, fragment);
                break;
            // In this layout 2 is the shop page and 3 the me page; id 4 has no case here, so
            // without arguments it returns null.
            case 2:
                fragment = new ShopFragment();
                FRAGMENT_CACHE.put(id, fragment);
                break;
            case 3:
                fragment = new MeFragment();
                FRAGMENT_CACHE.put(id, fragment);
                break;
            case LIST_PAGE_16:
            case LIST_PAGE_17:
            case LIST_PAGE_18:
            case LIST_PAGE_19:
            case LIST_PAGE_20:
            case LIST_PAGE_21:
            case LIST_PAGE_22:
                fragment = new ListPageFragment();
                break;
            case LIST_MORE:
                fragment = new ListMoreFragment();
                break;
            case SEARCH_ARTICLE:
                fragment = new SearchArticleFragment();
                break;
            // The literals 32, 25 and 50 equal LIST_PAGE_32, ASSIST and FEEDBACK, so both switches
            // build the same pages for these ids.
            case 32:
                fragment = new ListPageFragment();
                 break;
             // 辅助列表
            case 25:
                fragment = new AssistFragment();
                 break;
            // 商店-详情
            case SHOP_DETAIL_INFO:
                 fragment = new Shop_Detail_InfoFragment();
                 break;
            case GIFT_RECOMMEND:
            	fragment = new GiftRecommedFragment();
            	break;
           // 相册
             case GALLERY:
                fragment = new GalleryFragment();
                FRAGMENT_CACHE.put(id, fragment);
                 break;
            //相册详情
            case GALLERY_INFO:
                fragment = new GalleryInfoFragment();
                 break;
            //收藏夹
            case COLLECT:
                     fragment = new CollectFragment();
                     FRAGMENT_CACHE.put(id, fragment);
                     break;
            // 问题反馈
            case 50:
                    fragment = new FeedBackFragment();
                    FRAGMENT_CACHE.put(id, fragment);
                    break;
             // 登陆
            case LOGIN:
                    fragment = new LoginFragment();
                    break;
                //忘记密码
            case FORGOT_PASSWORD:
                    fragment = new ForgotPasswordFragment();
                    break;
            //重置密码
            case PASSWORD_RESET:
                    fragment = new PasswordResetFragment();
                    break;
            //注册
            case REGISTER:
                   fragment = new RegisterFragment();
                   break;
             //我的礼包码
             case MY_GIFT_CODE:
            		fragment = new MyGiftCodeFragment();
            		break;
             //我的订单码
             case MY_INDENT_CODE:
            		fragment = new MyIndentCodeFragment();
            		break;
             //积分说明
             case SCORE_EXPLAIN:
             		fragment = new ScoreExplainFragment();
             		break;
            default:
                break;
            }

            // The same rule applies as in createFragment: only a fragment built during this call
            // receives args.
            if (args != null)
                fragment.setArguments(args);
        }

        return fragment;
    }
}
