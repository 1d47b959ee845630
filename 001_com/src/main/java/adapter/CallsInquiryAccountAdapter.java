/*
 * Feeds an ExpandableListView with an account summary. Group rows come from the bean's group title
 * list, child rows come from the child-title map keyed by group title, and their amounts come from
 * two title-to-value maps. The constructor and updateData both take a bean, put empty beans in
 * place of null data, and scan the child values for the largest amount and a decimal format for
 * it. getGroupView picks the background, arrows and text colour from the mode field, the
 * consumption bean's status strings and the group position, then adds a unit to the value.
 * getChildView fills rows only in TYPE_CREDIT mode, showing a sign, the child amount and the
 * formatted largest amount.
 */
package adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.CallsInquiryAccountInfoBean;
import com.welveren.gmcchh.core.beans.ConsumptionSituationBean;
import com.welveren.mobile.util.ViewFinder;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CallsInquiryAccountAdapter extends BaseExpandableListAdapter {

    private Context context;
    private LayoutInflater inflater;
    private CallsInquiryAccountInfoBean accountInfo;
    private ConsumptionSituationBean.MonthConsumptionBean consumption;
    /**
     * Display modes that getGroupView and getChildView switch on. TYPE_NONE matches no case, so
     * group rows get only their title and value, and child rows are left as inflated.
     */
    public static final int TYPE_CREDIT = 0;
    public static final int TYPE_BALANCE = 1;
    public static final int TYPE_MONTHLY = 2;
    public static final int TYPE_NONE = -1;

    /**
     * Selects which styling branch the view methods run. It starts as TYPE_NONE and updateData
     * sets it.
     */
    private int mode = TYPE_NONE;
    /**
     * Largest child value found so far. It starts at 0 by field default, so negative values never
     * raise it. maxValueText holds the same number formatted with the widest decimal count found.
     */
    private float maxValue;
    private String maxValueText;

    public CallsInquiryAccountAdapter(Context context, int mode, CallsInquiryAccountInfoBean accountInfo) {
        this.context = context;
        // A null bean becomes an empty one, so the count and view methods can call its getters
        // without checking the bean itself for null.
        if (accountInfo == null) {
            this.accountInfo = new CallsInquiryAccountInfoBean();
        } else {
            this.accountInfo = accountInfo;
        }
        inflater = LayoutInflater.from(this.context);
        
        // 获取对应的信息情况
        ConsumptionSituationBean.MonthConsumptionBean consumption = this.accountInfo.getData();
        // The same null-to-empty swap applies to the consumption data, whose status getters steer
        // getGroupView.
        if (consumption == null) {
            this.consumption = new ConsumptionSituationBean.MonthConsumptionBean();
        } else {
            this.consumption = consumption;
        }
        
        // 对最大值做处理
        try {
            // Scans the child amounts twice: first to find the decimal width, then to find the
            // largest value. Any exception, such as a value Float.parseFloat rejects, lands in the
            // catch, which resets maxValue to 0 but leaves maxValueText as last formatted.
            Map<String, String> childValues = this.accountInfo.getChildTitleValue();
            if (childValues != null && childValues.size() > 0) {
                Set<Map.Entry<String, String>> entrySet = childValues.entrySet();
                int decimalPlaces = 1;
                for (Map.Entry<String, String> entry : entrySet) {
                    String value = entry.getValue();
                    // Only values containing the substring "0." count here, which includes "0.35"
                    // and "10.25" but not "12.5". The digits after the first dot set the width,
                    // which is never below 1. A value ending in "0." splits into one piece, so
                    // index 1 throws and the catch runs.
                    if (!TextUtils.isEmpty(value) && value.contains("0.")) {
                        decimalPlaces = Math.max(value.split("\\.")[1].length(), decimalPlaces);
                    }
                }
                
                // Builds a DecimalFormat pattern of "0." plus one zero per decimal place; a width
                // of 2 gives "0.00".
                StringBuffer buffer = new StringBuffer("0.");
                for (int i = 0; i < decimalPlaces; i++) {
                    buffer.append("0");
                }
                
                // Example: values "12.5" and "0.35" give width 2, maxValue 12.5 and maxValueText
                // "12.50". Empty values are skipped. maxValueText is reformatted after every
                // non-empty entry, so after the loop it matches the final maximum.
                for (Map.Entry<String, String> entry : entrySet) {
                    String value = entry.getValue();
                    if (!TextUtils.isEmpty(value)) {
                        maxValue = Math.max(Float.parseFloat(value), maxValue);
                        DecimalFormat decimalFormat = new DecimalFormat(buffer.toString());
                        maxValueText = decimalFormat.format(maxValue);
                    }
                }
            } 
        } catch (Exception e) {
            maxValue = 0.0f;
            e.printStackTrace();
        }
    }

    /**
     * Replaces the bean, mode and consumption data, and recomputes the maximum with the same steps
     * as the constructor. A null bean is ignored entirely, leaving mode and data unchanged.
     * maxValue carries over from earlier calls, so the result is the largest value seen across all
     * beans passed in so far.
     */
    public void updateData(int mode, CallsInquiryAccountInfoBean accountInfo) {
        if (accountInfo != null) {
            this.accountInfo = accountInfo;
            this.mode = mode;
            ConsumptionSituationBean.MonthConsumptionBean consumption = this.accountInfo.getData();
            if (consumption == null) {
                this.consumption = new ConsumptionSituationBean.MonthConsumptionBean();
            } else {
                this.consumption = consumption;
            }
            
            // 对最大值做处理
            try {
                Map<String, String> childValues = this.accountInfo.getChildTitleValue();
                if (childValues != null && childValues.size() > 0) {
                    Set<Map.Entry<String, String>> entrySet = childValues.entrySet();
                    int decimalPlaces = 1;
                    for (Map.Entry<String, String> entry : entrySet) {
                        String value = entry.getValue();
                        if (!TextUtils.isEmpty(value) && value.contains("0.")) {
                            decimalPlaces = Math.max(value.split("\\.")[1].length(), decimalPlaces);
                        }
                    }
                    
                    StringBuffer buffer = new StringBuffer("0.");
                    for (int i = 0; i < decimalPlaces; i++) {
                        buffer.append("0");
                    }
                    
                    for (Map.Entry<String, String> entry : entrySet) {
                        String value = entry.getValue();
                        if (!TextUtils.isEmpty(value)) {
                            maxValue = Math.max(Float.parseFloat(value), maxValue);
                            DecimalFormat decimalFormat = new DecimalFormat(buffer.toString());
                            maxValueText = decimalFormat.format(maxValue);
                        }
                    }
                } 
            } catch (Exception e) {
                maxValue = 0.0f;
                e.printStackTrace();
            }
            // Makes the list query the counts and rebuild its rows against the new bean and mode.
            notifyDataSetChanged();
        }
    }

    /**
     * The group count follows the group title list, and a null list gives no rows.
     */
    public int getGroupCount() {
        List<String> groupTitles = accountInfo.getGroupTitle();
        return groupTitles == null ? 0 : groupTitles.size();
    }

    /**
     * Looks up the group's title, then that title's child list. A null title list, an empty title,
     * a null map or a missing key each yield 0 children, so the group expands to nothing.
     */
    public int getChildrenCount(int groupPosition) {
        List<String> groupTitles = accountInfo.getGroupTitle();
        if (groupTitles == null) {
            return 0;
        } else {
            String groupTitle = groupTitles.get(groupPosition);
            if (TextUtils.isEmpty(groupTitle)) {
                return 0;
            } else {
                Map<String, List<String>> childTitles = accountInfo.getChildTitle();
                if (childTitles == null) {
                    return 0;
                } else {
                    List<String> children = childTitles.get(groupTitle);
                    return children == null ? 0 : children.size();
                }
            }
        }
    }

    /**
     * Returns the title string, or "" when there is no list. getChildView casts this result to
     * String.
     */
    public Object getGroup(int groupPosition) {
        List<String> groupTitles = accountInfo.getGroupTitle();
        return groupTitles == null ? "" : groupTitles.get(groupPosition);
    }

    /**
     * Follows the same lookup chain as getChildrenCount, returning "" wherever that method returns
     * 0.
     */
    public Object getChild(int groupPosition, int childPosition) {
        List<String> groupTitles = accountInfo.getGroupTitle();
        if (groupTitles == null) {
            return "";
        } else {
            String groupTitle = groupTitles.get(groupPosition);
            if (TextUtils.isEmpty(groupTitle)) {
                return "";
            } else {
                Map<String, List<String>> childTitles = accountInfo.getChildTitle();
                if (childTitles == null) {
                    return "";
                } else {
                    List<String> children = childTitles.get(groupTitle);
                    return children == null ? "" : children.get(childPosition);
                }
            }
        }
    }

    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * A child's id is its index inside its group, so the same id appears in every group.
     */
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    public boolean hasStableIds() {
        return true;
    }

    /**
     * Builds a group row by reusing convertView when one is given, styling it by mode, then
     * writing the title and value. Nothing is styled or filled when the title list is empty or the
     * title at this position is empty, and a reused row then keeps whatever it showed before.
     */
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.activity_calls_inquiry_account_info_group_item_layout, parent, false);
        }

        RelativeLayout rlGroupLayout = (RelativeLayout) ViewFinder.findViewCached(convertView, R.id.rlGroupLayout);
        
        // 具体信息内容
        TextView tvGroupTitle = (TextView) ViewFinder.findViewCached(convertView, R.id.tvGroupTitle);
        ImageView ivSpreadArrow = (ImageView) ViewFinder.findViewCached(convertView, R.id.ivSpreadArrow);
        TextView tvGroupValue = (TextView) ViewFinder.findViewCached(convertView, R.id.tvGroupValue);
        ImageView ivArrow = (ImageView) ViewFinder.findViewCached(convertView, R.id.ivArrow);
        List<String> groupTitles = accountInfo.getGroupTitle();
        if (groupTitles != null && groupTitles.size() > 0) {
            String groupTitle = groupTitles.get(groupPosition);
            if (!TextUtils.isEmpty(groupTitle)) {
            	// 背景设置及内容设置
            	switch (mode) {
            		case TYPE_CREDIT:
            			// In credit mode the consumption bean's credit status picks the look. "0"
            			// gives a row with both arrows hidden, and "1" gives a row whose arrow and
            			// background follow isExpanded. Any other value leaves the views as they
            			// were.
            			switch (consumption.getIsCreditStatus()) {
						case "0":
							rlGroupLayout.setBackgroundResource(R.drawable.calls_inquiry_account_info_fillet_selector);
							ivArrow.setVisibility(View.INVISIBLE);
							ivSpreadArrow.setVisibility(View.INVISIBLE);
							break;
						case "1":
							// Sizes the arrow to 11 by 7 dp, converted to pixels with the screen
							// density and rounded; at density 2.0 that is 22 by 14 pixels.
							RelativeLayout.LayoutParams imagpParams = (RelativeLayout.LayoutParams) ivArrow.getLayoutParams();
			    			imagpParams.width = Math.round(TypedValue.applyDimension(
			    					 TypedValue.COMPLEX_UNIT_DIP, 11f, context.getResources().getDisplayMetrics()));
			    			imagpParams.height = Math.round(TypedValue.applyDimension(
			    					 TypedValue.COMPLEX_UNIT_DIP, 7f, context.getResources().getDisplayMetrics()));
			    			ivArrow.setLayoutParams(imagpParams);
			    			// The background, arrow image and spread-arrow visibility all follow
			    			// isExpanded, so the row changes each time the group opens or closes.
			    			if (isExpanded) {
			    				rlGroupLayout.setBackgroundResource(R.drawable.calls_inquiry_account_info_top_fillet_selector);
								ivArrow.setImageResource(R.drawable.calls_inquiry_up_arrow);
								ivSpreadArrow.setVisibility(View.VISIBLE);
							} else {
								rlGroupLayout.setBackgroundResource(R.drawable.calls_inquiry_account_info_fillet_selector);
								ivArrow.setImageResource(R.drawable.calls_inquiry_down_arrow);
								ivSpreadArrow.setVisibility(View.INVISIBLE);
							}
							break;
						default:
							break;
						}
            			break;
            		case TYPE_BALANCE:
            			// Balance mode styles by position only. Group 0 gets the top background
            			// with no arrows, and group 1 gets the bottom background with the right
            			// arrow. Later groups keep whatever a reused row had.
            			switch (groupPosition) {
    					case 0:
    						rlGroupLayout.setBackgroundResource(R.drawable.calls_inquiry_account_info_top_fillet_selector);
    						ivArrow.setVisibility(View.INVISIBLE);
    						ivSpreadArrow.setVisibility(View.INVISIBLE);
    						break;
    					case 1:
    						rlGroupLayout.setBackgroundResource(R.drawable.calls_inquiry_account_info_bottom_fillter_selector);
    						ivArrow.setVisibility(View.VISIBLE);
        					ivArrow.setImageResource(R.drawable.calls_inquiry_acc_info_right_arrow);
        					ivSpreadArrow.setVisibility(View.INVISIBLE);
    						break;
        				default:
        					break;
        				}
            			break;
            		case TYPE_MONTHLY:
            			// Monthly mode branches first on the credit status, then on the star-level
            			// flag, then on position. With status "1" and flag "1", two groups are
            			// styled. With flag "0", three are styled, and the middle one gets a solid
            			// colour instead of a drawable.
            			String status = consumption.getIsCreditStatus(); // 信用开通状态
            			String starLevel = consumption.getIsAccordStarLevelAndCreditFlag();
            			switch (status) {
						case "0":
							rlGroupLayout.setBackgroundResource(R.drawable.calls_inquiry_account_info_fillet_selector);
							ivArrow.setVisibility(View.INVISIBLE);
							ivSpreadArrow.setVisibility(View.INVISIBLE);
							break;
						case "1":
							switch (starLevel) {
							case "0":
								switch (groupPosition) {
		    					case 0:
		    						rlGroupLayout.setBackgroundResource(R.drawable.calls_inquiry_account_info_top_fillet_selector);
		    						ivArrow.setVisibility(View.VISIBLE);
		        					ivArrow.setImageResource(R.drawable.calls_inquiry_acc_info_right_arrow);
		        					ivSpreadArrow.setVisibility(View.INVISIBLE);
		    						break;
		    					case 1:
		    						rlGroupLayout.setBackgroundColor(Color.parseColor("#0caff0"));
		    						ivArrow.setVisibility(View.VISIBLE);
		        					ivArrow.setImageResource(R.drawable.calls_inquiry_acc_info_right_arrow);
		        					ivSpreadArrow.setVisibility(View.INVISIBLE);
		    						break;
		    					case 2:
		    						rlGroupLayout.setBackgroundResource(R.drawable.calls_inquiry_account_info_bottom_fillter_selector);
		    						ivArrow.setVisibility(View.INVISIBLE);
		        					ivSpreadArrow.setVisibility(View.INVISIBLE);
		    						break;
		        				default:
		        					break;
		        				}
								break;
							case "1":
								switch (groupPosition) {
		    					case 0:
		    						rlGroupLayout.setBackgroundResource(R.drawable.calls_inquiry_account_info_top_fillet_selector);
		    						ivArrow.setVisibility(View.VISIBLE);
		        					ivArrow.setImageResource(R.drawable.calls_inquiry_acc_info_right_arrow);
		        					ivSpreadArrow.setVisibility(View.INVISIBLE);
		    						break;
		    					case 1:
		    						rlGroupLayout.setBackgroundResource(R.drawable.calls_inquiry_account_info_bottom_fillter_selector);
		    						ivArrow.setVisibility(View.INVISIBLE);
		        					ivSpreadArrow.setVisibility(View.INVISIBLE);
		    						break;
		        				default:
		        					break;
		        				}
								break;
			        		default:
								break;
							}
							break;
						default:
							break;
						}
            			break;
        			default:
						break;
            	}
            	// The title and value are set in every mode, including TYPE_NONE.
            	tvGroupTitle.setText(groupTitle);

                // A missing map, a missing key or an empty value all show "--元".
                Map<String, String> groupValues = accountInfo.getGroupTitleValue();
                String groupValue;
                if (groupValues != null && groupValues.size() > 0) {
                    String storedValue = groupValues.get(groupTitle);
                    groupValue = TextUtils.isEmpty(storedValue) ? "--元" : storedValue;
                } else {
                    groupValue = "--元";
                }
                
                // 设置文本
            	if (TextUtils.equals("当前可用额度", groupTitle) && !groupValue.contains("--")) {
            		if (Float.parseFloat(groupValue) <= 50.f) {
    					tvGroupValue.setTextColor(Color.parseColor("#f641a0"));
    				} else {
    					tvGroupValue.setTextColor(Color.WHITE);
    				}
				} else if (TextUtils.equals("尚需缴费", groupTitle) && !groupValue.contains("--")) {
					tvGroupValue.setTextColor(Color.parseColor("#f641a0"));
				} else if (TextUtils.equals("账户余额", groupTitle) && !groupValue.contains("--")) {
					float value = Float.parseFloat(groupValue);
					// && binds tighter than ||, so this reads as (under 10 in balance or credit
					// mode) or (under 5 in monthly mode).
					if (value < 10 && (mode == TYPE_BALANCE || mode == TYPE_CREDIT) || value < 5 && mode == TYPE_MONTHLY) {
						tvGroupValue.setTextColor(Color.parseColor("#f641a0"));
					} else {
						tvGroupValue.setTextColor(Color.WHITE);
					}
				} else {
					tvGroupValue.setTextColor(Color.WHITE);
				}
            	// 设置单位
            	String unit;
            	// Adds 元 only when the value has no 元, 月 or 日 of its own. "--元" and "30元" stay as
            	// they are, while "30" becomes "30元".
            	if (!groupValue.contains("元") && !groupValue.contains("月") && !groupValue.contains("日")) {
            		unit = "元";
            	} else {
            		unit = "";
            	}
            	tvGroupValue.setText(groupValue + unit);
            }
        }
        return convertView;
    }

    /**
     * Child rows are filled only in TYPE_CREDIT mode. In every other mode the inflated or reused
     * row is returned untouched.
     */
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.activity_calls_inquiry_account_info_child_item_layout, parent, false);
        }

        TextView tvCTitle = (TextView) ViewFinder.findViewCached(convertView, R.id.tvChildTitle);
        TextView tvSymbol = (TextView) ViewFinder.findViewCached(convertView, R.id.tvSymbol);
        TextView tvPrice = (TextView) ViewFinder.findViewCached(convertView, R.id.tvPrice);
        TextView tvPrice2Brace = (TextView) ViewFinder.findViewCached(convertView, R.id.tvPrice2Brace);
        ImageView ivJump = (ImageView) ViewFinder.findViewCached(convertView, R.id.ivJump);
        View vBottomLine = ViewFinder.findViewCached(convertView, R.id.vBottomLine);
        // getGroup returns "" when there is no title list, which skips the whole switch below.
        String groupTitle = (String) getGroup(groupPosition);
        // 具体信息内容
        if (!TextUtils.isEmpty(groupTitle)) {
        	switch (mode) {
        		case TYPE_CREDIT:
        	        Map<String, List<String>> childTitles = accountInfo.getChildTitle();
    	            if (childTitles != null && childTitles.size() > 0) {
    	                List<String> children = childTitles.get(groupTitle);
    	                if (children != null && children.size() > 0) {
    	                    String childTitle = children.get(childPosition);
    	                    if (!TextUtils.isEmpty(childTitle)) {
    	                        tvCTitle.setText(childTitle);
    	                        tvSymbol.setVisibility(View.VISIBLE);
    	                        // 信用额度 and 账户余额 show "+", 实时话费 and 月结应缴 show "-", and any other
    	                        // title hides the sign. Of those four titles, only 信用额度 and 实时话费
    	                        // show the jump arrow.
    	                        if (TextUtils.equals(childTitle, "信用额度") || TextUtils.equals(childTitle, "账户余额")) {// 信用额度
    	                        	if (TextUtils.equals(childTitle, "信用额度")) {
    	                        		ivJump.setVisibility(View.VISIBLE);
    	                        	} else {
    	                        		ivJump.setVisibility(View.INVISIBLE);
    	                        	}
    	                        	tvSymbol.setText("+");
    	                        } else if (TextUtils.equals(childTitle, "实时话费") || TextUtils.equals(childTitle, "月结应缴")) {
    	                        	if (TextUtils.equals(childTitle, "实时话费")) {
    	                        		ivJump.setVisibility(View.VISIBLE);
    	                        	} else {
    	                        		ivJump.setVisibility(View.INVISIBLE);
    	                        	}
    	                        	tvSymbol.setText("-");
    	                        } else {
    	                        	tvSymbol.setVisibility(View.INVISIBLE);
    	                        }
    	                        // 设置花费
    	                        String childValue;
    	                        // Unlike the group value, a found child value always gets 元 added
    	                        // here. This fits the constructor, which parses the same values as
    	                        // bare floats. Missing values show "--元".
    	                        Map<String, String> childValues = accountInfo.getChildTitleValue();
    	                        if (childValues != null && childValues.size() > 0) {
    	                            String storedValue = childValues.get(childTitle);
    	                            childValue = TextUtils.isEmpty(storedValue) ? "--元" : storedValue+"元";
    	                        } else {
    	                            childValue = "--元";
    	                        }
    	                        // Each credit child also shows maxValueText, the largest child
    	                        // amount, in the second price field.
    	                        tvPrice.setText(childValue);
    	                        // 设置最大值
    	                        tvPrice2Brace.setText(maxValueText+"元");
    	                    }
    	                }
    	            }
    	            // 底下的默认横线
    	            if (!isLastChild) {
    	            	// The divider shows under every child except the last in the group, so the
    	            	// group ends without a line.
    	            	vBottomLine.setVisibility(View.VISIBLE);
    	            } else {
    	            	vBottomLine.setVisibility(View.GONE);
    	            }
    	            break;
        		case TYPE_BALANCE:
        			break;
        		case TYPE_MONTHLY:
        			break;
        		default:
					break;
        	}
        }
        
        
        return convertView;
    }

    /**
     * Every child reports itself selectable, so the list delivers clicks for all child rows.
     */
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
