/*
 * Turns per-company European odds (opening and current home, draw, away and return rates) into a
 * flat list of typed rows and binds each row type to its layout. setOdds picks the full-time or
 * half-time inputs by useHalfTime. It counts how many companies raised, kept or dropped each
 * outcome, and finds the top current odds along with every company offering them. For the custom
 * list it derives max, min and average rows. Company rows colour current odds against opening odds
 * and report clicks with the period shown; setMatchInfo supplies the state that decides the live
 * ball icon.
 */
package app.football.live.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.app.model.custom.BaseTypeItem;
import com.privolix.mala.sports.app.model.custom.NormalGroup;
import com.privolix.mala.sports.score.football.activity.FootballDetailActivity;
import com.privolix.mala.sports.score.football.model.entity.MatchDetailOddsEntity;
import com.privolix.mala.sports.score.match.model.custom.MatchOddsCompany;
import com.privolix.mala.sports.view.RingRadioView;

import app.match.helper.MatchTextHelper;
import app.ui.adapter.BaseListAdapter;
import app.ui.binding.ViewBinder;
import app.ui.listener.ItemClickListener;
import app.util.AndroidUtils;
import app.util.TextUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the European odds tab. setOdds flattens the data into typed rows: a statistics
 * group, the change rings, the highest-odds block and, when custom companies exist, their section
 * with max, min and average summary rows.
 */
public class EuropeOddsTabAdapter extends BaseListAdapter<BaseTypeItem> {

	/**
	 * The given list is what the adapter shows until the first setOdds call replaces it through
	 * setData.
	 */
	public EuropeOddsTabAdapter(List<BaseTypeItem> data) {
		super(data);
	}

	/**
	 * Each constant is stored as a row's BaseTypeItem.type when setOdds builds the list, and
	 * getView switches on it to choose a layout and a binder.
	 */
	public static final int TYPE_TITLE = 0;
	public static final int TYPE_COMPANY = 1;
	public static final int TYPE_GRAPH = 2;
	public static final int TYPE_MAX_TITLE = 3;
	public static final int TYPE_MAX_ODDS = 4;
	public static final int TYPE_GROUP = 5;
	public static final int TYPE_EMPTY = 6;
	public static final int TYPE_SUMMARY = 7;

	/**
	 * Public and also set through setOnCompanyClickListener. While it is null, taps on company
	 * rows do nothing.
	 */
	public OnCompanyClickListener listener;

	/**
	 * Stays null until the first non-null setMatchInfo call, and while null no company row shows
	 * the ball icon.
	 */
	public FootballDetailActivity.MatchDisplayData matchInfo;
	/**
	 * Read when setOdds chooses its arrays and when a company row is tapped. The toggle in the
	 * statistics group writes it.
	 */
	public boolean useHalfTime = false;
	/**
	 * Resolved once per adapter when fields are initialised, so each bind reuses the same colour
	 * ints.
	 */
	public final int greenColor = AndroidUtils.getColor(R.color.match_green_color);
	public final int redColor = AndroidUtils.getColor(R.color.match_red_color);
	public final int blackColor = AndroidUtils.getColor(R.color.text_black_color);
	public final int vsRedColor = AndroidUtils.getColor(R.color.vs_red_color);
	public final int vsBlueColor = AndroidUtils.getColor(R.color.vs_blue_color);
	public final int vsGreenColor = AndroidUtils.getColor(R.color.vs_green_color);

	/**
	 * Inputs from the most recent setOdds call. refresh passes them back in, and
	 * getMatchOddsCompanies reads the two arrays directly whatever useHalfTime is.
	 */
	public MatchDetailOddsEntity.MatchDetailOdds.EuropeOdds[] europeOdds;
	public MatchDetailOddsEntity.MatchDetailOdds.EuropeOdds[] europeOddsHalf;
	public List<MatchDetailOddsEntity.MatchDetailOdds.EuropeOdds> customOdds;
	public List<MatchDetailOddsEntity.MatchDetailOdds.EuropeOdds> customOddsHalf;
	/**
	 * The only use shown is in setOdds: it decides whether the edit-only TYPE_EMPTY row is added
	 * when the chosen custom list is empty.
	 */
	public boolean showMaxMin;

	@Override
	public int getViewTypeCount() {
		return 7;
	}

	@Override
	public int getItemViewType(int position) {
		// Each row's type is the TYPE_ constant it was given in setOdds, and it picks the layout
		// in getView.
		return getItem(position).type;
	}

	@Override
	public View getView(int position, View contentView, ViewGroup parent) {

		// TYPE_TITLE and TYPE_MAX_TITLE rows carry no data to bind, so their layouts are only
		// obtained.
		switch (getItemViewType(position)) {
			case TYPE_TITLE:
				contentView = obtainView(contentView, R.layout.match_detail_odds_europe_title);
				break;

			case TYPE_COMPANY:
				contentView = bindCompanyView(position, contentView);
				break;

			case TYPE_MAX_TITLE:
				contentView = obtainView(contentView, R.layout.match_detail_odds_europe_max_odds_title);
				break;

			case TYPE_MAX_ODDS:
				contentView = bindMaxOddsView(position, contentView);
				break;

			case TYPE_GRAPH:
				contentView = bindGraphView(position, contentView);
				break;

			case TYPE_GROUP:
				contentView = obtainView(contentView, R.layout.match_detail_odds_group_title);
				// Only GroupItem rows are built with TYPE_GROUP, so the cast holds. The null check
				// returns the bare layout instead of failing.
				GroupItem item = (GroupItem) getItem(position);
				if (item == null) {
					return contentView;
				}

				ViewBinder.setTextString(contentView, R.id.title, item.title);
				ViewBinder.setCharSequenceOrHide(contentView, R.id.subtitle, item.subTitle);

				// Both views are always looked up, because one group layout serves both the
				// editable and the toggle variants and only their visibility differs.
				View edit = ViewBinder.findCachedView(contentView, R.id.edit);
				RadioGroup rg_all_half = (RadioGroup) ViewBinder.findCachedView(contentView, R.id.rg_all_half);

				// Editable groups (the custom company section) show the edit button and hide the
				// full/half toggle. The statistics group does the reverse.
				if (item.editable) {
					edit.setVisibility(View.VISIBLE);
					rg_all_half.setVisibility(View.GONE);

					// The listener hands this row's position and GroupItem to the adapter's
					// itemClickCallback.
					edit.setOnClickListener(new ItemClickListener<>(position, item, itemClickCallback));
				} else {

					edit.setVisibility(View.GONE);
					rg_all_half.setVisibility(View.VISIBLE);

					// The toggle mirrors useHalfTime, so a rebuilt list keeps the period the user
					// last picked.
					if (useHalfTime) {
						rg_all_half.check(R.id.rb_half);
					} else {
						rg_all_half.check(R.id.rb_all);
					}

					// Switching period only flips the flag and rebuilds from the arrays already
					// stored by setOdds. No new data is fetched.
					rg_all_half.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(RadioGroup group, int checkedId) {
							if (checkedId == R.id.rb_half) {
								useHalfTime = true;
							} else {
								useHalfTime = false;
							}

							// refresh runs setOdds again, which builds a new row list for the
							// other period and hands it to setData.
							EuropeOddsTabAdapter.this.refresh();
						}
					});
				}
				break;
			case TYPE_EMPTY:
				// The TYPE_EMPTY row is a GroupItem whose only action is the edit-odds button,
				// added when there are no custom companies.
				contentView = bindEditView(position, contentView);
				break;
		}
		return contentView;
	}

	/**
	 * Binds the three change rings from the StatisticItem that setOdds filled, one ring per
	 * outcome.
	 */
	private View bindGraphView(int position, View contentView) {
		contentView = obtainView(contentView, R.layout.match_detail_odds_europe_graph);
		StatisticItem data = (StatisticItem) getItem(position);
		if (data == null)
			return contentView;

		// Slice colors are ordered up, same, down, matching the three counts passed to
		// bindRadioView.
		int[] radioColors = new int[]{vsRedColor, vsBlueColor, vsGreenColor};

		// Each accessor pair with the same name reads and increments the same field, so these
		// three calls show the home-win raised, unchanged and dropped counts in that order. The
		// draw and away rings below follow the same pattern.
		bindRadioView(contentView, R.id.win_radio, radioColors, R.id.win_up, R.id.win_same, R.id.win_down,
				StatisticItem.getHomeWinUpCount(data), StatisticItem.getHomeWinSameCount(data), StatisticItem.getStandOffUpCount(data));

		bindRadioView(contentView, R.id.draw_radio, radioColors, R.id.draw_up, R.id.draw_same, R.id.draw_down,
				StatisticItem.getStandOffSameCount(data), StatisticItem.getGuestWinUpCount(data), StatisticItem.getGuestWinSameCount(data));

		bindRadioView(contentView, R.id.fail_radio, radioColors, R.id.fail_up, R.id.fail_same, R.id.fail_down,
				StatisticItem.getStandOffDownCount(data), StatisticItem.getGuestWinDownCount(data), StatisticItem.getHomeWinDownCount(data));

		return contentView;
	}

	/**
	 * Binds the edit-only row that setOdds adds when showMaxMin is true and the custom list is
	 * empty.
	 */
	private View bindEditView(int position, View contentView) {
		contentView = obtainView(contentView, R.layout.match_detail_odds_empty_item);

		GroupItem item = (GroupItem) getItem(position);
		if (item == null) {
			return contentView;
		}

		// The edit button is guarded against null, so a layout without it still binds without a
		// crash.
		View edit = ViewBinder.findCachedView(contentView, R.id.edit_odds);

		if (edit != null) {
			edit.setOnClickListener(new ItemClickListener<>(position, item, itemClickCallback));
		}

		return contentView;
	}

	/**
	 * Rebuilds the rows from the last arguments passed to setOdds, using the current useHalfTime.
	 */
	public void refresh() {
		setOdds(europeOdds, customOdds, europeOddsHalf, customOddsHalf, showMaxMin);
	}

	/**
	 * Shows, per outcome, the names joined in setOdds and the highest current odds.
	 */
	private View bindMaxOddsView(int position, View contentView) {

		contentView = obtainView(contentView, R.layout.match_detail_odds_europe_max_odds);
		MaxOddsItem item = (MaxOddsItem) getItem(position);
		if (item == null) {
			return contentView;
		}
		ViewBinder.setTextString(contentView, R.id.win_names, MaxOddsItem.getWinNames(item));
		ViewBinder.setTextString(contentView, R.id.draw_names, MaxOddsItem.getDrawNames(item));
		ViewBinder.setTextString(contentView, R.id.fail_names, MaxOddsItem.getFailNames(item));

		// Odds are shown with two decimals, so a stored 2.35 displays as 2.35 and a stored 3 as
		// 3.00.
		ViewBinder.setTextString(contentView, R.id.win_max_odds, TextUtil.formatFloatTwoDecimals(MaxOddsItem.getWinMaxOdds(item)));
		ViewBinder.setTextString(contentView, R.id.draw_max_odds, TextUtil.formatFloatTwoDecimals(MaxOddsItem.getDrawMaxOdds(item)));
		ViewBinder.setTextString(contentView, R.id.fail_max_odds, TextUtil.formatFloatTwoDecimals(MaxOddsItem.getFailMaxOdds(item)));
		return contentView;
	}

	/**
	 * Receives the company's odds id and name plus whether the half-time period was on screen at
	 * the time of the tap.
	 */
	public interface OnCompanyClickListener {
		void onCompanyClick(int position, String oid, String name, boolean isHalfTime);
	}

	public void setOnCompanyClickListener(OnCompanyClickListener li) {
		listener = li;
	}

	/**
	 * Null is ignored. The list is redrawn only on the first call or when the match state changes,
	 * because that state decides the live-ball icon on company rows. Any other change just
	 * replaces the reference.
	 */
	public void setMatchInfo(FootballDetailActivity.MatchDisplayData data) {
		if (data != null) {
			if (matchInfo == null) {
				matchInfo = data;
				notifyDataSetChanged();
			} else if (matchInfo.getMatchState() != data.getMatchState()) {
				matchInfo = data;
				notifyDataSetChanged();
			} else {
				matchInfo = data;
			}
		}
	}

	/**
	 * Binds one company row: the name, opening odds and return rate, current odds coloured against
	 * the opening values, the arrow, the click handler and the ball icon.
	 */
	private View bindCompanyView(final int position, final View contentView) {
		View itemView = obtainView(contentView, R.layout.match_detail_odds_europe_item);
		final CompanyItem item = (CompanyItem) getItem(position);
		if (item == null) {
			return itemView;
		}

		// Header rows are built with null odds, so this guard would return the bare layout if one
		// ever reached this binder.
		final MatchDetailOddsEntity.MatchDetailOdds.EuropeOdds odds = item.odds;

		if (odds == null) {
			return itemView;
		}

		// Summary rows carry the labels set in setOdds, so max, min and average show those labels
		// here.
		ViewBinder.setTextString(itemView, R.id.company, odds.getName_cn());
		final boolean showIcon = item.showIcon;
		final String oid = odds.getOdds_id();
		final String name = odds.getName_cn();

		// Only rows built with showIcon true (real custom companies) show the arrow and react to
		// clicks. Max, min and average rows do not.
		ViewBinder.setVisibility(itemView, R.id.icon_more, showIcon ? View.VISIBLE : View.INVISIBLE);

		// useHalfTime is read when the click happens, not when the row is bound, so the listener
		// gets the period currently shown.
		ViewBinder.findCachedView(itemView, R.id.layout_company).setOnClickListener(v -> {
			if (listener != null && showIcon) {
				listener.onCompanyClick(position, oid, name, useHalfTime);
			}
		});

		// zd is read from the odds object, so the summary rows, whose zd is never set in setOdds,
		// depend on that object's default.
		View view = ViewBinder.findCachedView(itemView, R.id.itv_ball);
		// The ball icon needs all three: zd equal to 1, known match info, and a live match state.
		if (odds.getZd() == 1 && matchInfo != null && MatchTextHelper.isMatchStarted(matchInfo.getMatchState())) {
			view.setVisibility(View.VISIBLE);
		} else {
			view.setVisibility(View.GONE);
		}

		// The first_ getters supply the opening values; the unprefixed getters below supply the
		// current ones.
		float cp_home = odds.getFirst_home_win();
		float cp_pan = odds.getFirst_stand_off();
		float cp_out = odds.getFirst_guest_win();

		ViewBinder.setTextFormatted(itemView, R.id.cp_home_win, cp_home);
		ViewBinder.setTextFormatted(itemView, R.id.cp_deuce, cp_pan);
		ViewBinder.setTextFormatted(itemView, R.id.cp_away_win, cp_out);
		ViewBinder.setTextFormatted(itemView, R.id.cp_return_rate, odds.getFirst_return_rates());

		// Current odds are compared with the opening odds above. For example, an opening home win
		// of 2.10 and a current one of 2.25 colour 2.25 red.
		float js_home = odds.getHome_win();
		float js_pan = odds.getStand_off();
		float js_out = odds.getGuest_win();

		// Red means the current odds are above the opening odds, green means below, black means
		// equal. Same rule for all three outcomes.
		int homeWinColor = blackColor;

		if (js_home > cp_home) {
			homeWinColor = redColor;
		} else if (js_home < cp_home) {
			homeWinColor = greenColor;
		}

		int standOffColor = blackColor;

		if (js_pan > cp_pan) {
			standOffColor = redColor;
		} else if (js_pan < cp_pan) {
			standOffColor = greenColor;
		}

		int guestWinColor = blackColor;

		if (js_out > cp_out) {
			guestWinColor = redColor;
		} else if (js_out < cp_out) {
			guestWinColor = greenColor;
		}

		ViewBinder.setDecimalAndColor(itemView, R.id.js_home_win, js_home, homeWinColor);
		ViewBinder.setDecimalAndColor(itemView, R.id.js_deuce, js_pan, standOffColor);
		ViewBinder.setDecimalAndColor(itemView, R.id.js_away_win, js_out, guestWinColor);

		ViewBinder.setTextFormatted(itemView, R.id.js_return_rate, odds.getReturn_rates());

		return itemView;
	}

	/**
	 * Feeds the three counts to the ring as proportions and shows each count with the "家" suffix.
	 */
	private void bindRadioView(View contentView, int radioId, int[] radioColors, int upId, int sameId, int downId, int upCount, int sameCount, int downCount) {
		// The cast assumes the layout gives radioId a RingRadioView.
		RingRadioView radioView = (RingRadioView) ViewBinder.findCachedView(contentView, radioId);
		radioView.setRadios(new float[]{upCount, sameCount, downCount});
		radioView.setRadioColors(radioColors);

		// The text shows the raw count, so a count of 6 reads "6家".
		ViewBinder.setTextString(contentView, upId, upCount + "家");
		ViewBinder.setTextString(contentView, sameId, sameCount + "家");
		ViewBinder.setTextString(contentView, downId, downCount + "家");
	}

	/**
	 * The arguments are kept in fields so refresh and the period toggle can rebuild later. A null
	 * or empty array for the chosen period clears the list.
	 */
	public void setOdds(MatchDetailOddsEntity.MatchDetailOdds.EuropeOdds[] europeOdds,
											List<MatchDetailOddsEntity.MatchDetailOdds.EuropeOdds> customOdds,
											MatchDetailOddsEntity.MatchDetailOdds.EuropeOdds[] europeOddsHalf,
											List<MatchDetailOddsEntity.MatchDetailOdds.EuropeOdds> customOddsHalf,
											boolean showMaxMin) {

		// The inputs are stored before any check, so a call that clears the list still keeps both
		// periods for later refresh calls and for getMatchOddsCompanies.
		this.europeOdds = europeOdds;
		this.customOdds = customOdds;
		this.europeOddsHalf = europeOddsHalf;
		this.customOddsHalf = customOddsHalf;
		this.showMaxMin = showMaxMin;

		MatchDetailOddsEntity.MatchDetailOdds.EuropeOdds[] europeOddsCurrent;
		List<MatchDetailOddsEntity.MatchDetailOdds.EuropeOdds> customOddsCurrent;

		// The period chooses the odds array and the custom list together, so the two sections
		// always describe the same period.
		if (useHalfTime) {
			europeOddsCurrent = europeOddsHalf;
			customOddsCurrent = customOddsHalf;
		} else {
			europeOddsCurrent = europeOdds;
			customOddsCurrent = customOdds;
		}

		// With no odds for the chosen period, the whole list is cleared, even if the custom list
		// for that period has entries.
		if (europeOddsCurrent != null && europeOddsCurrent.length > 0) {
			int size = europeOddsCurrent.length;
			List<BaseTypeItem> items = new ArrayList<>();

			// The subtitle count is the length of the chosen array, e.g. "(共12家)".
			items.add(new GroupItem(TYPE_GROUP, AndroidUtils.getString(R.string.match_item_title_odds_statistic), "(共" + size + "家)", false));

			// The zero starting values are placeholders. They are overwritten by the first company
			// at i == 0.
			float js_home_max = 0;

			float js_pan_max = 0;

			float js_out_max = 0;

			// All nine counters start at zero and are only raised in the loop below.
			StatisticItem statisticItem = new StatisticItem(TYPE_GRAPH);

			for (int i = 0; i < size; i++) {
				MatchDetailOddsEntity.MatchDetailOdds.EuropeOdds item = europeOddsCurrent[i];
				float cp_home = item.getFirst_home_win();
				float cp_pan = item.getFirst_stand_off();
				float cp_out = item.getFirst_guest_win();

				float js_home = item.getHome_win();
				float js_pan = item.getStand_off();
				float js_out = item.getGuest_win();

				// Each company increments exactly one of the three counters per outcome, so each
				// ring adds up to size. For example, 10 companies split as 6 raised, 1 unchanged
				// and 3 dropped.
				if (js_home > cp_home) {
					StatisticItem.incHomeWinUpCount(statisticItem);
				} else if (js_home == cp_home) {
					StatisticItem.incHomeWinSameCount(statisticItem);
				} else {
					StatisticItem.incStandOffUpCount(statisticItem);
				}

				if (js_pan > cp_pan) {
					StatisticItem.incStandOffSameCount(statisticItem);
				} else if (js_pan == cp_pan) {
					StatisticItem.incGuestWinUpCount(statisticItem);
				} else {
					StatisticItem.incGuestWinSameCount(statisticItem);
				}

				if (js_out > cp_out) {
					StatisticItem.incStandOffDownCount(statisticItem);
				} else if (js_out == cp_out) {
					StatisticItem.incGuestWinDownCount(statisticItem);
				} else {
					StatisticItem.incHomeWinDownCount(statisticItem);
				}

				// Current odds become the running maximum for each outcome, taken separately, so
				// the three maxima may come from different companies.
				if (i == 0) {
					js_home_max = item.getHome_win();
					js_pan_max = item.getStand_off();
					js_out_max = item.getGuest_win();
				} else {

					if (js_home_max < item.getHome_win()) {
						js_home_max = item.getHome_win();
					}

					if (js_pan_max < item.getStand_off()) {
						js_pan_max = item.getStand_off();
					}

					if (js_out_max < item.getGuest_win()) {
						js_out_max = item.getGuest_win();
					}
				}
			}

			// Names are appended with a trailing "、" each time and trimmed after the loop.
			StringBuilder winNames = new StringBuilder();
			StringBuilder drawNames = new StringBuilder();
			StringBuilder failNames = new StringBuilder();

			// The second pass lists every company whose current odds equal the maximum exactly, so
			// ties all appear. For example, home odds 2.10, 2.35, 2.35 give 2.35 with two names
			// joined by "、".
			for (int i = 0; i < size; i++) {
				MatchDetailOddsEntity.MatchDetailOdds.EuropeOdds item = europeOddsCurrent[i];
				// Exact float equality works here because each maximum was copied from one of
				// these same values, so at least one company always matches.
				if (item.getHome_win() == js_home_max) {
					winNames.append(item.getName_cn() + "、");
				}

				if (item.getStand_off() == js_pan_max) {
					drawNames.append(item.getName_cn() + "、");
				}

				if (item.getGuest_win() == js_out_max) {
					failNames.append(item.getName_cn() + "、");
				}
			}

			// Removes the trailing "、" left after the last name.
			if (winNames.length() > 1) {
				winNames.deleteCharAt(winNames.length() - 1);
			}

			if (drawNames.length() > 1) {
				drawNames.deleteCharAt(drawNames.length() - 1);
			}

			if (failNames.length() > 1) {
				failNames.deleteCharAt(failNames.length() - 1);
			}

			// When the loop has run, this is always true, because every company increments one of
			// the home-win counters.
			if (statisticItem.hasStatistics()) {
				items.add(statisticItem);
			}

			// The max-odds header is a plain BaseTypeItem because its layout binds no data.
			items.add(new BaseTypeItem(TYPE_MAX_TITLE));

			// The three maxima and their name lists travel together in one row, bound by
			// bindMaxOddsView.
			MaxOddsItem maxOddsItem = new MaxOddsItem(TYPE_MAX_ODDS);

			MaxOddsItem.setWinMaxOdds(maxOddsItem, js_home_max);
			MaxOddsItem.setDrawMaxOdds(maxOddsItem, js_pan_max);
			MaxOddsItem.setFailMaxOdds(maxOddsItem, js_out_max);

			MaxOddsItem.setWinNames(maxOddsItem, winNames.toString());
			MaxOddsItem.setDrawNames(maxOddsItem, drawNames.toString());
			MaxOddsItem.setFailNames(maxOddsItem, failNames.toString());

			items.add(maxOddsItem);

			// The custom section replaces the TYPE_EMPTY edit row. Its group is editable, so it
			// shows the edit button instead of the toggle.
			if (customOddsCurrent != null && customOddsCurrent.size() > 0) {
				// customCount is the full list size, and it is used both for the subtitle and for
				// the average label and divisor.
				int customCount = customOddsCurrent.size();
				String title = AndroidUtils.getString(R.string.match_item_title_custom_company);

				// Built editable, so getView shows the edit button instead of the toggle on this
				// group.
				items.add(new GroupItem(TYPE_GROUP, title, "(共" + customCount + "家)", true));

				// Column header row. Its layout is only inflated, so the null odds are never read.
				items.add(new CompanyItem(TYPE_TITLE, null, false));

				// 最高
				MatchDetailOddsEntity.MatchDetailOdds.EuropeOdds maxItem = new MatchDetailOddsEntity.MatchDetailOdds.EuropeOdds();
				// Each summary object is new and starts with only a label, and copyOdds later
				// fills its numbers without touching that label.
				maxItem.setName_cn("最高值");
				// 最低
				MatchDetailOddsEntity.MatchDetailOdds.EuropeOdds minItem = new MatchDetailOddsEntity.MatchDetailOdds.EuropeOdds();
				minItem.setName_cn("最低值");
				// 平均
				MatchDetailOddsEntity.MatchDetailOdds.EuropeOdds avgItem = new MatchDetailOddsEntity.MatchDetailOdds.EuropeOdds();
				// The label embeds the count, so five custom companies give a label starting with
				// "5".
				avgItem.setName_cn(customCount + "家平均值");

				// Company rows are collected separately so they can be appended after the three
				// summary rows.
				List<BaseTypeItem> tempData = new ArrayList<>();

				// Company rows keep the order of the custom list.
				for (int i = 0; i < customCount; i++) {
					MatchDetailOddsEntity.MatchDetailOdds.EuropeOdds item = customOddsCurrent.get(i);

					// Null entries are skipped, so they add no row, no comparison and no sum.
					if (item == null)
						continue;

					// Built with showIcon true, so these rows show the arrow and pass taps to the
					// listener.
					tempData.add(new CompanyItem(TYPE_COMPANY, item, true));

					// The first entry seeds max, min and average with its eight values. Later
					// entries are compared or summed against those.
					if (i == 0) {
						copyOdds(maxItem, item);
						copyOdds(minItem, item);
						copyOdds(avgItem, item);
					} else {
						// Each of the eight fields is compared on its own, so the max row can mix
						// companies. If A has home 2.50 and draw 3.00 while B has home 2.10 and
						// draw 3.40, the max row shows 2.50 and 3.40.
						float cp_home = item.getFirst_home_win();
						float cp_pan = item.getFirst_stand_off();
						float cp_out = item.getFirst_guest_win();
						float cp_return_rate = item.getFirst_return_rates();
						float js_home = item.getHome_win();
						float js_pan = item.getStand_off();
						float js_out = item.getGuest_win();
						float js_return_rate = item.getReturn_rates();

						// Strict comparisons leave the seeded value in place on ties, which gives
						// the same result because equal values display the same.
						if (maxItem.getFirst_home_win() < cp_home) {
							maxItem.setFirst_home_win(cp_home);
						}
						if (maxItem.getFirst_guest_win() < cp_out) {
							maxItem.setFirst_guest_win(cp_out);
						}
						if (maxItem.getFirst_stand_off() < cp_pan) {
							maxItem.setFirst_stand_off(cp_pan);
						}
						if (maxItem.getFirst_return_rates() < cp_return_rate) {
							maxItem.setFirst_return_rates(cp_return_rate);
						}
						if (maxItem.getHome_win() < js_home) {
							maxItem.setHome_win(js_home);
						}
						if (maxItem.getGuest_win() < js_out) {
							maxItem.setGuest_win(js_out);
						}
						if (maxItem.getStand_off() < js_pan) {
							maxItem.setStand_off(js_pan);
						}
						if (maxItem.getReturn_rates() < js_return_rate) {
							maxItem.setReturn_rates(js_return_rate);
						}

						// Same field-by-field rule for the minimum row, so its values can also
						// come from different companies.
						if (minItem.getFirst_home_win() > cp_home) {
							minItem.setFirst_home_win(cp_home);
						}
						if (minItem.getFirst_guest_win() > cp_out) {
							minItem.setFirst_guest_win(cp_out);
						}
						if (minItem.getFirst_stand_off() > cp_pan) {
							minItem.setFirst_stand_off(cp_pan);
						}
						if (minItem.getFirst_return_rates() > cp_return_rate) {
							minItem.setFirst_return_rates(cp_return_rate);
						}
						if (minItem.getHome_win() > js_home) {
							minItem.setHome_win(js_home);
						}
						if (minItem.getGuest_win() > js_out) {
							minItem.setGuest_win(js_out);
						}
						if (minItem.getStand_off() > js_pan) {
							minItem.setStand_off(js_pan);
						}
						if (minItem.getReturn_rates() > js_return_rate) {
							minItem.setReturn_rates(js_return_rate);
						}

						// These hold running sums. They are divided by customCount after the loop.
						avgItem.setFirst_home_win(avgItem.getFirst_home_win() + cp_home);
						avgItem.setFirst_guest_win(avgItem.getFirst_guest_win() + cp_out);
						avgItem.setFirst_stand_off(avgItem.getFirst_stand_off() + cp_pan);
						avgItem.setFirst_return_rates(avgItem.getFirst_return_rates() + cp_return_rate);
						avgItem.setHome_win(avgItem.getHome_win() + js_home);
						avgItem.setGuest_win(avgItem.getGuest_win() + js_out);
						avgItem.setStand_off(avgItem.getStand_off() + js_pan);
						avgItem.setReturn_rates(avgItem.getReturn_rates() + js_return_rate);
					}
				}

				// For example, home odds 2.00, 2.20 and 2.40 sum to 6.60, giving 2.20 for three
				// companies before roundToFloat.
				avgItem.setFirst_home_win(TextUtil.roundToFloat(avgItem.getFirst_home_win() / customCount));
				avgItem.setFirst_guest_win(TextUtil.roundToFloat(avgItem.getFirst_guest_win() / customCount));
				avgItem.setFirst_stand_off(TextUtil.roundToFloat(avgItem.getFirst_stand_off() / customCount));
				avgItem.setFirst_return_rates(TextUtil.roundToFloat(avgItem.getFirst_return_rates() / customCount));
				avgItem.setHome_win(TextUtil.roundToFloat(avgItem.getHome_win() / customCount));
				avgItem.setGuest_win(TextUtil.roundToFloat(avgItem.getGuest_win() / customCount));
				avgItem.setStand_off(TextUtil.roundToFloat(avgItem.getStand_off() / customCount));
				avgItem.setReturn_rates(TextUtil.roundToFloat(avgItem.getReturn_rates() / customCount));

				// Summary rows come first and are not clickable. The clickable company rows
				// follow.
				items.add(new CompanyItem(TYPE_COMPANY, maxItem, false));
				items.add(new CompanyItem(TYPE_COMPANY, minItem, false));
				items.add(new CompanyItem(TYPE_COMPANY, avgItem, false));
				items.addAll(tempData);

				// The custom section ends the list, so nothing follows the last company row.
				setData(items);
				// Returning here means the TYPE_EMPTY row is added only when there are no custom
				// companies.
				return;
			}

			// 只有公司数据的时候，允许编辑我的公司
			if (showMaxMin) {
				// Empty title and subtitle, because bindEditView binds only the edit button on
				// this row.
				items.add(new GroupItem(TYPE_EMPTY, "", "", true));
			}

			setData(items);
		} else {
			// The cast picks the List overload of setData for the null argument.
			setData((List<BaseTypeItem>) null);
		}
	}

	/**
	 * Copies only the eight numeric odds fields, so summary rows keep the labels set on them. Does
	 * nothing if either side is null.
	 */
	public static void copyOdds(MatchDetailOddsEntity.MatchDetailOdds.EuropeOdds dist, MatchDetailOddsEntity.MatchDetailOdds.EuropeOdds src) {
		if (dist == null || src == null) {
			return;
		}
		// Opening values (first_ fields) are copied first and the current values after, eight
		// fields in all.
		dist.setFirst_home_win(src.getFirst_home_win());
		dist.setFirst_guest_win(src.getFirst_guest_win());
		dist.setFirst_stand_off(src.getFirst_stand_off());
		dist.setFirst_return_rates(src.getFirst_return_rates());

		dist.setHome_win(src.getHome_win());
		dist.setGuest_win(src.getGuest_win());
		dist.setStand_off(src.getStand_off());
		dist.setReturn_rates(src.getReturn_rates());
	}

	/**
	 * Builds the company picker list from the full or half array, with oddsId marked as selected.
	 */
	public ArrayList<MatchOddsCompany> getMatchOddsCompanies(boolean isHalf, String oddsId) {

		// Reads the stored arrays directly, so the caller chooses the period independently of
		// useHalfTime.
		if (isHalf) {
			return toCompanyList(europeOddsHalf, oddsId);
		} else {
			return toCompanyList(europeOdds, oddsId);
		}
	}

	/**
	 * Returns null rather than an empty list when there is no array or it is empty. Null entries
	 * are skipped.
	 */
	private ArrayList<MatchOddsCompany> toCompanyList(MatchDetailOddsEntity.MatchDetailOdds.EuropeOdds[] odds, String oddsId) {
		if (odds == null || odds.length == 0) {
			return null;
		}

		// The result keeps the array order, minus null entries.
		ArrayList<MatchOddsCompany> data = new ArrayList<>();

		for (MatchDetailOddsEntity.MatchDetailOdds.EuropeOdds item : odds) {
			if (item == null) {
				continue;
			}

			// Each entry takes the odds id, name and zd from its source odds object.
			MatchOddsCompany company = new MatchOddsCompany();

			String itemOddsId = item.getOdds_id();
			company.setOddsId(itemOddsId);
			company.setName(item.getName_cn());
			company.setZd(item.getZd());

			// A null oddsId leaves every company unselected.
			if (oddsId != null && oddsId.equals(itemOddsId)) {
				company.setSelected(true);
			} else {
				company.setSelected(false);
			}

			// A matching oddsId that appears more than once marks every matching entry as
			// selected.
			data.add(company);
		}

		return data;
	}

	/**
	 * Row model for group headers and for the edit-only row. editable decides which controls
	 * getView shows.
	 */
	public static class GroupItem extends NormalGroup {

		public boolean selected = false;
		public boolean editable = false;

		/**
		 * Title and subtitle go to NormalGroup; getView reads them as item.title and
		 * item.subTitle.
		 */
		public GroupItem(int type, String title, String subTitle, boolean editable) {
			super(type, title, subTitle);
			this.editable = editable;
		}
	}

	/**
	 * Row model for company rows, the three summary rows and the column header.
	 */
	public static class CompanyItem extends BaseTypeItem {
		/**
		 * Null for the header row. For summary rows it holds objects created inside setOdds, not
		 * from the input list.
		 */
		public MatchDetailOddsEntity.MatchDetailOdds.EuropeOdds odds;

		/**
		 * True only for rows built from real custom companies, and it controls both the arrow and
		 * whether a tap reaches the listener.
		 */
		public boolean showIcon;

		public CompanyItem(int type, MatchDetailOddsEntity.MatchDetailOdds.EuropeOdds item, boolean show) {
			super(type);
			odds = item;
			showIcon = show;
		}

	}

	/**
	 * Counters behind the change rings. Accessor names do not match field names. Each get/inc pair
	 * sharing a name touches the same field, so renaming one method means renaming its partner
	 * too.
	 */
	public static class StatisticItem extends BaseTypeItem {

		/**
		 * The fields hold, in order, home raised, same and dropped, then draw and away the same
		 * way, matching how bindGraphView lays them out. Only the accessors reaching them have
		 * mismatched names.
		 */
		public int homeWinUpCount = 0;
		public int homeWinSameCount = 0;
		public int homeWinDownCount = 0;
		public int standOffUpCount = 0;
		public int standOffSameCount = 0;
		public int standOffDownCount = 0;
		public int guestWinUpCount = 0;
		public int guestWinSameCount = 0;
		public int guestWinDownCount = 0;

		public StatisticItem(int type) {
			super(type);
		}

		/**
		 * Only the home-win fields are checked.
		 */
		public boolean hasStatistics() {
			return !(homeWinUpCount == 0 && homeWinSameCount == 0 && homeWinDownCount == 0);
		}

		/**
		 * Reads homeWinUpCount, raised by incHomeWinUpCount when current home odds exceed the
		 * opening odds.
		 */
		public static int getHomeWinUpCount(StatisticItem item) {
			return item.homeWinUpCount;
		}

		/**
		 * Returns the value before the increment. Callers ignore it.
		 */
		public static int incHomeWinUpCount(StatisticItem item) {
			return item.homeWinUpCount++;
		}

		public static int getHomeWinSameCount(StatisticItem item) {
			return item.homeWinSameCount;
		}

		public static int incHomeWinSameCount(StatisticItem item) {
			return item.homeWinSameCount++;
		}

		/**
		 * Reads homeWinDownCount, raised by incStandOffUpCount when current home odds fall below
		 * opening, and shown as the home ring's dropped count.
		 */
		public static int getStandOffUpCount(StatisticItem item) {
			return item.homeWinDownCount;
		}

		public static int incStandOffUpCount(StatisticItem item) {
			return item.homeWinDownCount++;
		}

		/**
		 * Reads standOffUpCount, raised by incStandOffSameCount when current draw odds exceed
		 * opening, and shown as the draw ring's raised count.
		 */
		public static int getStandOffSameCount(StatisticItem item) {
			return item.standOffUpCount;
		}

		public static int incStandOffSameCount(StatisticItem item) {
			return item.standOffUpCount++;
		}

		/**
		 * Reads standOffSameCount, raised by incGuestWinUpCount when draw odds are unchanged, and
		 * shown as the draw ring's unchanged count.
		 */
		public static int getGuestWinUpCount(StatisticItem item) {
			return item.standOffSameCount;
		}

		public static int incGuestWinUpCount(StatisticItem item) {
			return item.standOffSameCount++;
		}

		/**
		 * Reads standOffDownCount, raised by incGuestWinSameCount when draw odds fall, and shown
		 * as the draw ring's dropped count.
		 */
		public static int getGuestWinSameCount(StatisticItem item) {
			return item.standOffDownCount;
		}

		public static int incGuestWinSameCount(StatisticItem item) {
			return item.standOffDownCount++;
		}

		/**
		 * Reads guestWinUpCount, raised by incStandOffDownCount when away odds rise, and shown as
		 * the away ring's raised count.
		 */
		public static int getStandOffDownCount(StatisticItem item) {
			return item.guestWinUpCount;
		}

		public static int incStandOffDownCount(StatisticItem item) {
			return item.guestWinUpCount++;
		}

		/**
		 * Reads guestWinSameCount, raised by incGuestWinDownCount when away odds are unchanged,
		 * and shown as the away ring's unchanged count.
		 */
		public static int getGuestWinDownCount(StatisticItem item) {
			return item.guestWinSameCount;
		}

		public static int incGuestWinDownCount(StatisticItem item) {
			return item.guestWinSameCount++;
		}

		/**
		 * Reads guestWinDownCount, raised by incHomeWinDownCount when away odds fall, and shown as
		 * the away ring's dropped count.
		 */
		public static int getHomeWinDownCount(StatisticItem item) {
			return item.guestWinDownCount;
		}

		public static int incHomeWinDownCount(StatisticItem item) {
			return item.guestWinDownCount++;
		}
	}

	/**
	 * Holds the highest current odds per outcome and the companies offering them, formatted to two
	 * decimals when bound.
	 */
	public static class MaxOddsItem extends BaseTypeItem {
		/**
		 * Each names field is a "、"-joined list of every company tied at the matching maximum.
		 */
		public String winNames;
		public String drawNames;
		public String failNames;
		public float winMaxOdds;
		public float drawMaxOdds;
		public float failMaxOdds;

		/**
		 * All fields start unset and are filled by the static setters in setOdds before the row is
		 * added.
		 */
		public MaxOddsItem(int type) {
			super(type);
		}

		public static String getWinNames(MaxOddsItem item) {
			return item.winNames;
		}

		public static String getDrawNames(MaxOddsItem item) {
			return item.drawNames;
		}

		public static String getFailNames(MaxOddsItem item) {
			return item.failNames;
		}

		public static float getWinMaxOdds(MaxOddsItem item) {
			return item.winMaxOdds;
		}

		public static float getDrawMaxOdds(MaxOddsItem item) {
			return item.drawMaxOdds;
		}

		public static float getFailMaxOdds(MaxOddsItem item) {
			return item.failMaxOdds;
		}

		/**
		 * Each setter returns the value it assigned, and setOdds ignores that return.
		 */
		public static String setWinNames(MaxOddsItem item, String winNames) {
			return item.winNames = winNames;
		}

		public static String setDrawNames(MaxOddsItem item, String drawNames) {
			return item.drawNames = drawNames;
		}

		public static String setFailNames(MaxOddsItem item, String failNames) {
			return item.failNames = failNames;
		}

		public static float setWinMaxOdds(MaxOddsItem item, float winMaxOdds) {
			return item.winMaxOdds = winMaxOdds;
		}

		public static float setDrawMaxOdds(MaxOddsItem item, float drawMaxOdds) {
			return item.drawMaxOdds = drawMaxOdds;
		}

		public static float setFailMaxOdds(MaxOddsItem item, float failMaxOdds) {
			return item.failMaxOdds = failMaxOdds;
		}
	}
}
