/*
 * Draws one day's or one week's intake as AChartEngine bar charts in four modes chosen by the
 * "graph" extra. The two overview modes plot every nutrient or contaminant as a percentage of its
 * recommended or maximum amount, coloured by range. The two single-element modes break one element
 * down by food. changeGraphic rebuilds the renderer, dataset and views from scratch, and works in
 * a fixed order: renderer defaults, then the dataset fill (which sets maxY and foodSize), then
 * setChartSettings, which reads both. Tapping an overview bar starts another instance of this
 * activity for that element, first storing the chart size in static fields the new instance reads.
 */
package com.norririo.ribefood.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norririo.ribefood.R;
import com.norririo.ribefood.application.RibefoodApplication;
import com.norririo.ribefood.constants.RibefoodConstants;
import com.norririo.ribefood.utils.Day;
import com.norririo.ribefood.utils.RibefoodHelper;
import com.norririo.ribefood.utils.User;
import com.norririo.ribefood.views.ActionBar;
import com.norririo.ribefood.views.CustomAxisView;

import java.util.Iterator;
import java.util.Map;
import java.util.SortedMap;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.BarChart;
import org.achartengine.model.CategorySeries;
import org.achartengine.model.SeriesSelection;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public class GraphActivity extends Activity implements RibefoodConstants,
		RibefoodDialog.OnDialogListListener {

	/**
	 * Size in pixels of the tapped overview chart, stored just before a single-element instance is
	 * started; that instance divides chartHeight by the bar size to get NUM_BARS_SECOND_GRAPH.
	 * They stay 0 until a bar has been tapped.
	 */
	public static int chartWidth, chartHeight;

	/**
	 * Static handle to the latest instance, reassigned in onCreate and again in onActivityResult
	 * when a child instance finishes.
	 */
	public static GraphActivity accessMe;

	ActionBar ab;

	/**
	 * Holds the day for which the graphics will be drawn
	 */
	private Day day;

	private User user;

	/**
	 * Current mode, one of the Graph constants; ChangeGraphAction switches it between NUTRIENTS
	 * and CONTAMINANTS.
	 */
	private int graph;

	GraphicalView graphView;

	/**
	 * True in the single-element modes; it picks the layout branch in changeGraphic and which
	 * indicator image setUp, setDown and setScrolling change.
	 */
	boolean isHorizontal;

	/**
	 * Recomputed in each changeGraphic call; used as the threshold for padding bars and in the
	 * pan-limit formula.
	 */
	private int NUM_BARS_SECOND_GRAPH = 6;

	XYMultipleSeriesDataset dataset;
	XYMultipleSeriesRenderer renderer;
	int[] colors;
	float maxY;

	/**
	 * Count of foods with a non-empty name after a single-element dataset fill; setChartSettings
	 * derives the horizontal pan limit from it.
	 */
	int foodSize = 0;
	/**
	 * Set when every food bar fits without panning; it stops the scroll indicator image from
	 * changing.
	 */
	boolean notScrolling;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.graph);
		GraphActivity.accessMe = this;

		// The day and user are parcelled by the caller; the mode defaults to the nutrient
		// overview.
		day = getIntent().getParcelableExtra("day");
		user = getIntent().getParcelableExtra("user");
		graph = getIntent().getIntExtra("graph", Graph.NUTRIENTS);

		ab = (ActionBar) findViewById(R.id.actionbar);
		// Daily charts are titled with the weekday, using the day's index into the week string
		// array.
		if (!getIntent().getBooleanExtra("weekly", false)) {
			ab.setTitle(getResources().getStringArray(R.array.week)[day.getDayOfTheWeek()]);
		} else {
			ab.setTitle(getResources().getString(R.string.main_title_weekly_evaluation));
		}
		ab.findViewById(R.id.actionbar_home_logo).setVisibility(View.GONE);
		// Only the overview modes get the action that swaps between nutrients and contaminants.
		if (graph == Graph.CONTAMINANTS || graph == Graph.NUTRIENTS) {
			ab.addAction(new ChangeGraphAction());			
		}

		changeGraphic();
	}
	
	/**
	 * Called from onCreate and from each mode swap, so it replaces the dataset, renderer, chart
	 * view and container contents every time.
	 */
	private void changeGraphic() {
		maxY = 0;
		String title = "";
		boolean isContaminante = false;
		dataset = new XYMultipleSeriesDataset();
		renderer = new XYMultipleSeriesRenderer();
		
		// Must run before the dataset methods, which colour the series renderer this call adds at
		// index 0.
		getBarDemoRenderer();
		
		
		// Number of bars of graph_bar_size that fit in the parent chart's height, rounded up. For
		// example, a 900 px chart and 150 px bars give 6.
		NUM_BARS_SECOND_GRAPH = (int) Math.ceil((float)chartHeight / (float)RibefoodHelper
				.getPixelsFromDp(RibefoodApplication.context(), 
						RibefoodApplication.context().getResources().getDimensionPixelSize(R.dimen.graph_bar_size)));
		
		// Checks whether the screen is a tablet or phone
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Screen diagonal in inches from pixels over dpi per axis. For example, 1280/320 = 4 and
		// 800/320 = 2.5 give sqrt(16 + 6.25) ≈ 4.7 inches.
		double x = Math.pow(dm.widthPixels / dm.xdpi, 2);
		double y = Math.pow(dm.heightPixels / dm.ydpi, 2);
		double screenInches = Math.sqrt(x + y);
		if (screenInches > 6) {
			// Overrides the 10 dp label size set in getBarDemoRenderer on screens larger than 6
			// inches.
			renderer.setLabelsTextSize(RibefoodHelper.getPixelsFromDp(this, 12));
		}
		
		switch (graph) {
		case Graph.NUTRIENTS:
			// The array must exist before getBarNutrientsDataset hands it to the series renderer
			// and fills entry i-1 for element i.
			colors = new int[28];
			renderer.setOrientation(XYMultipleSeriesRenderer.Orientation.HORIZONTAL);
			String[] labelX = RibefoodHelper.getDataHelper(this).getNutrientsNames();
			title = getResources().getString(R.string.nutrients);
			// Labels start at x = 1, so the label for element i sits under the i-th bar.
			for (int i = 1; i <= labelX.length; i++) {
				renderer.addXTextLabel(i, labelX[i - 1]);
			}
			maxY = getBarNutrientsDataset();
			renderer.setClickEnabled(true);
			renderer.setBarWidth(RibefoodHelper.getPixelsFromDp(this, getResources().getDimensionPixelSize(R.dimen.graph_bar_size_first)));
			prepareLegendNutrients();
			renderer.setShowGridX(true);
			isHorizontal = false;
			break;
		case Graph.CONTAMINANTS:
			colors = new int[13];
			renderer.setOrientation(XYMultipleSeriesRenderer.Orientation.HORIZONTAL);
			labelX = RibefoodHelper.getDataHelper(this).getContaminantsNames();
			title = getResources().getString(R.string.pollutions);
			for (int i = 1; i <= labelX.length; i++) {
				renderer.addXTextLabel(i, labelX[i - 1]);
			}
			maxY = getBarContaminantsDataset();
			renderer.setClickEnabled(true);
			// Contaminant bars are twice the nutrient bar width.
			renderer.setBarWidth(RibefoodHelper.getPixelsFromDp(this, getResources().getDimensionPixelSize(R.dimen.graph_bar_size_first)) * 2);
			prepareLegendContaminants();
			renderer.setShowGridX(true);
			isHorizontal = false;
			break;
		case Graph.NUTRIENT:
			renderer.setOrientation(XYMultipleSeriesRenderer.Orientation.VERTICAL);
			// The "element" extra is 1-based, so 1 is subtracted to index the name array.
			title = RibefoodHelper.getDataHelper(this).getNutrientsGraphNames()[getIntent().getIntExtra("element", 1) - 1];
			maxY = getBarNutrientDataset();
			renderer.setClickEnabled(false);
			isHorizontal = true;
			renderer.setShowGridX(false);
			// The pinch hint belongs only to the overview charts.
			findViewById(R.id.img_legend_pinch).setVisibility(View.INVISIBLE);
			break;
		case Graph.CONTAMINANT:
			renderer.setOrientation(XYMultipleSeriesRenderer.Orientation.VERTICAL);
			title = RibefoodHelper.getDataHelper(this).getContaminantsGraphNames()[getIntent().getIntExtra("element", 1) - 1];
			maxY = getBarContaminantDataset();
			renderer.setClickEnabled(false);
			isContaminante = true;
			isHorizontal = true;
			renderer.setShowGridX(false);
			findViewById(R.id.img_legend_pinch).setVisibility(View.INVISIBLE);
			break;
		default:
			break;
		}
		
		// Must follow the dataset fill, because the pan limits use maxY and foodSize.
		setChartSettings();
		renderer.setYAxisMax(maxY);
		
		// Single-element charts show their title in the legend title and hide the colour legend;
		// overview titles get a percent suffix because their values are percentages.
		if (isHorizontal) {
			((TextView)findViewById(R.id.txt_legend_title)).setText(title);
			findViewById(R.id.legend_container).setVisibility(View.GONE);
		} else {
			((TextView)findViewById(R.id.txt_title)).setText(title + " (%)");
		}
		
		// Drops the previous chart view when the mode is swapped.
		if (graphView != null) {
			((RelativeLayout) findViewById(R.id.ll_content_graph)).removeView(graphView);
			graphView = null;
		}
		
		graphView = ChartFactory.getBarChartView(this, dataset, renderer, BarChart.Type.DEFAULT);
		
		if (graph == Graph.CONTAMINANTS || graph == Graph.NUTRIENTS) {
			graphView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Returns the bar under the last touch, or null when the tap missed every bar,
					// in which case nothing happens.
					SeriesSelection seriesSelection = graphView.getCurrentSeriesAndPoint();
					
					if (seriesSelection != null) {
						Intent intent = new Intent(v.getContext(), GraphActivity.class);
						intent.putExtra("day", day);
						
						if (graph == Graph.NUTRIENTS)	intent.putExtra("graph", Graph.NUTRIENT);
						else if (graph == Graph.CONTAMINANTS)	intent.putExtra("graph", Graph.CONTAMINANT);
						
						// A bar's x value is its 1-based element index, which the child uses to
						// pick the element it breaks down.
						intent.putExtra("element", (int)seriesSelection.getXValue());
						intent.putExtra("weekly", getIntent().getBooleanExtra("weekly", false));
						
						// Read by the child to size NUM_BARS_SECOND_GRAPH.
						chartHeight = graphView.getHeight();
						chartWidth = graphView.getWidth();
						
						// Started for a result so that onActivityResult runs here when the child
						// closes.
						startActivityForResult(intent, 0);
					}
				}
			});
		}
		
		LinearLayout layout = (LinearLayout) findViewById(R.id.graph_container);
		// Clears the old chart and any custom axis before new views are added.
		layout.removeAllViews();
		
		
		
		if (!isHorizontal) {
			layout.addView(graphView);
		} else {
			
			Display display = getWindowManager().getDefaultDisplay(); 
			final int width = display.getWidth();
			final int height = display.getHeight();
			
			// The breakdown chart fills the width and the display height minus the graph_size
			// dimension.
			graphView.setLayoutParams(
					new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT, 
						height - RibefoodHelper.getPixelsFromDp(this, getResources().getDimensionPixelSize(R.dimen.graph_size))));
			layout.addView(graphView);
			
			//Custom Axis
			int tickCount = getResources().getDimensionPixelSize(R.dimen.custom_axis_ticks_count);
			// Rounds the Y maximum up to a whole number of ticks so the separate axis view lines
			// up. For example, max 37 with tick 10 loops to n = 4 and sets 40; a max already a
			// multiple, such as 40, is kept.
			double tick = CustomAxisView.getTickSize(tickCount, renderer.getYAxisMax());
			
			if(renderer.getYAxisMax() % tick != 0){
				int n = 0;
				do {
					n++;
				} while(renderer.getYAxisMax() > n*tick);
				
				renderer.setYAxisMax(n*tick == 0 ? 1: (n*tick));
			}
			
			// A separate axis view built from the same tick count and maximum as the renderer,
			// placed below the chart.
			CustomAxisView customAxis = new CustomAxisView(this, tickCount, renderer.getYAxisMax());
			customAxis.setPadding(0);
			// Spans from the left axis margin to the screen width minus the right margin.
			customAxis.layoutBounds(getResources().getDimensionPixelSize(R.dimen.graph_axis_margin_left), 0, width - getResources().getDimensionPixelSize(R.dimen.graph_axis_margin_right), 0);
			ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, CustomAxis.Bounds.HEIGHT);
			customAxis.setLayoutParams(lp);
			
			renderer.setXLabelsAngle(0);
			
			findViewById(R.id.sec_graph).setVisibility(View.VISIBLE);
			layout.addView(customAxis);
			// Copied into a final local so the click listener can read it.
			final boolean dialogContaminante = isContaminante;
			findViewById(R.id.btn_detail).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					int userLang = RibefoodHelper.getPreferences(v.getContext()).getUserLanguage();
					int nutrient = getIntent().getIntExtra("element", 1);
					// Description category 2 is used for contaminants and 1 for nutrients, fetched
					// in the user's preferred language for the element this instance shows.
					String text = RibefoodHelper.getDataHelper(v.getContext()).getDescription(nutrient, dialogContaminante ? 2 : 1, userLang);
					InfoDialog dialog = new InfoDialog(v.getContext(), text);
					dialog.show();
				}
			});
		}
	
		graphView.invalidate();
	}

	/**
	 * Configures the bar multiple series renderer.
	 * 
	 * @return the bar multiple series renderer
	 */
	public XYMultipleSeriesRenderer getBarDemoRenderer() {

		// Defaults shared by every mode; changeGraphic may later enlarge the label size on large
		// screens.
		renderer.setAxisTitleTextSize(16);
		renderer.setChartTitleTextSize(20);
		renderer.setLabelsTextSize(RibefoodHelper.getPixelsFromDp(this, 10));
		renderer.setLegendTextSize(17);
		
		// Zero automatic X labels, so only the text labels added per bar are drawn.
		renderer.setXLabels(0);
		

		// A single series renderer drawn green, unless multicolour is enabled below.
		SimpleSeriesRenderer r = new SimpleSeriesRenderer();
		r.setColor(Color.GREEN);

		renderer.addSeriesRenderer(r);

		if (graph == Graph.NUTRIENTS || graph == Graph.CONTAMINANTS) {

			// Overview bars take their colours one by one from the colors array.
			r.setMultiColorEnabled();
			renderer.setXLabelsAngle(-30);

			// Checks whether the screen is a tablet or phone
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			double x = Math.pow(dm.widthPixels / dm.xdpi, 2);
			double y = Math.pow(dm.heightPixels / dm.ydpi, 2);
			double screenInches = Math.sqrt(x + y);
			// On screens under 8 inches, only the first 18 nutrient or 9 contaminant positions
			// show at first; the rest are reached by panning.
			if (screenInches < 8) {
				if (graph == Graph.NUTRIENTS) renderer.setXAxisMax(18);
				else renderer.setXAxisMax(9);
			}

		}
		// setChartSettings runs later and turns panning on for both axes.
		renderer.setPanEnabled(true, false);
		renderer.setXLabelsAlign(Paint.Align.RIGHT);
		return renderer;
	}

	/**
	 * Pan limits are {minX, maxX, minY, maxY}. Zoom is off in every mode, and the margins come
	 * from mode-specific dimensions.
	 */
	private void setChartSettings() {
		renderer.setGridColor(getResources().getColor(android.R.color.black));
		renderer.setLabelsColor(getResources()
				.getColor(android.R.color.black));
		renderer.setAxesColor(getResources().getColor(android.R.color.black));
		renderer.setXLabelsColor(getResources().getColor(
				android.R.color.black));
		renderer.setYLabelsColor(0, getResources()
				.getColor(android.R.color.black));
		renderer.setYLabelsPadding(20);
		renderer.setYAxisMin(0);
		renderer.setMarginsColor(Color.rgb(253, 253, 253));
		renderer.setShowLegend(false);
		
		renderer.setPanEnabled(true, true);
		
		if (graph == Graph.NUTRIENTS) {
			renderer.setZoomEnabled(false, false);
			renderer.setPanLimits(new double[] {0, 28, 0, maxY});
			renderer.setMargins(new int[] {getResources().getDimensionPixelOffset(R.dimen.graph_nutrient_margin_top),
					getResources().getDimensionPixelOffset(R.dimen.graph_nutrient_margin_left),
					getResources().getDimensionPixelOffset(R.dimen.graph_nutrient_margin_bottom),
					getResources().getDimensionPixelOffset(R.dimen.graph_nutrient_margin_right)});
			// Shows the initial horizontal pan hint for the nutrient overview.
			setScrolling();
		} else if (graph == Graph.CONTAMINANTS){
			renderer.setZoomEnabled(false, false);
			renderer.setPanLimits(new double[] {0, 13, 0, maxY});
			renderer.setMargins(new int[] {getResources().getDimensionPixelOffset(R.dimen.graph_contaminant_margin_top),
					getResources().getDimensionPixelOffset(R.dimen.graph_contaminant_margin_left),
					getResources().getDimensionPixelOffset(R.dimen.graph_contaminant_margin_bottom),
					getResources().getDimensionPixelOffset(R.dimen.graph_contaminant_margin_right)});
		} else if (graph == Graph.NUTRIENT) {
			renderer.setZoomEnabled(false, false);			
			// Maximum horizontal pan from foodSize and N = NUM_BARS_SECOND_GRAPH. With N = 6:
			// fewer than 5 foods gives 0 (no panning); 5 gives 5+6-3 = 8; 6 gives 6+6-2 = 10; 10
			// gives 2·10-6+1 = 15.
			renderer.setPanLimits(new double[] {0, 
					(foodSize < NUM_BARS_SECOND_GRAPH - 1) ? 0 : (foodSize == NUM_BARS_SECOND_GRAPH - 1) ? (foodSize + NUM_BARS_SECOND_GRAPH - 3) : (foodSize == NUM_BARS_SECOND_GRAPH) ? (foodSize + NUM_BARS_SECOND_GRAPH - 2): ((foodSize*2) - NUM_BARS_SECOND_GRAPH + 1),
					0, 0});
			
			// Any count of at least N-1 foods allows panning and sets the scroll hint; otherwise
			// the hint is frozen.
			if (foodSize >= NUM_BARS_SECOND_GRAPH - 1) setScrolling();
			else notScrolling = true;
			
			renderer.setMargins(new int[] {getResources().getDimensionPixelOffset(R.dimen.graph_nutrients_margin_top),
					getResources().getDimensionPixelOffset(R.dimen.graph_nutrients_margin_left),
					getResources().getDimensionPixelOffset(R.dimen.graph_nutrients_margin_bottom),
					getResources().getDimensionPixelOffset(R.dimen.graph_nutrients_margin_right)});
		} else if (graph == Graph.CONTAMINANT) {
			renderer.setZoomEnabled(false, false);			
			renderer.setPanLimits(new double[] {0, 
					(foodSize < NUM_BARS_SECOND_GRAPH - 1) ? 0 : (foodSize == NUM_BARS_SECOND_GRAPH - 1) ? (foodSize + NUM_BARS_SECOND_GRAPH - 3) : (foodSize == NUM_BARS_SECOND_GRAPH) ? (foodSize + NUM_BARS_SECOND_GRAPH - 2): ((foodSize*2) - NUM_BARS_SECOND_GRAPH + 1),
					0, 0});
			
			if (foodSize >= NUM_BARS_SECOND_GRAPH - 1) setScrolling();
			else notScrolling = true;
			
			renderer.setMargins(new int[] {getResources().getDimensionPixelOffset(R.dimen.graph_contaminants_margin_top),
					getResources().getDimensionPixelOffset(R.dimen.graph_contaminants_margin_left),
					getResources().getDimensionPixelOffset(R.dimen.graph_contaminants_margin_bottom),
					getResources().getDimensionPixelOffset(R.dimen.graph_contaminants_margin_right)} );
		}
	}

	/**
	 * Each bar is the amount as a percentage of the daily or weekly recommendation for this user.
	 * For example, 30 eaten against 60 recommended gives 50; the return value is the largest
	 * percentage.
	 */
	private float getBarNutrientsDataset() {

		float tmpMaxY = 0;
		CategorySeries series = new CategorySeries("");

		// The renderer is handed the colors array before the loop fills it; an entry whose range
		// matches none of the cases keeps Java's default of 0.
		renderer.getSeriesRendererAt(0).setColors(colors);

		for (int i = 1; i <= Nutrients.LENGHT; i++) {
			float recommeded;
			if (getIntent().getBooleanExtra("weekly", false)) {
				recommeded = RibefoodHelper.getDataHelper(this)
							.getRecommendedOfNutrientWeekly(i, user);
			} else {
				recommeded = RibefoodHelper.getDataHelper(this)
						.getRecommendedOfNutrient(i, user);
			}
			float value = day.getAmountOfNutrient(i) * 100 / recommeded;
			series.add(value);
			// Range 2: excess, 1: optimal, 0: deficit
			if (day.getNutrientRange(i) == Nutrients.Franja.EXCES)
				colors[i - 1] = Color.YELLOW;
			else if (day.getNutrientRange(i) == Nutrients.Franja.OPTIM)
				colors[i - 1] = Color.GREEN;
			else if (day.getNutrientRange(i) == Nutrients.Franja.DEFICIT)
				colors[i - 1] = Color.RED;
			tmpMaxY = Math.max(tmpMaxY, value);
		}

		dataset.addSeries(series.toXYSeries());
		
		return tmpMaxY;

	}

	/**
	 * Bars are the amount as a percentage of the daily or weekly maximum, red in excess and green
	 * when acceptable.
	 */
	private float getBarContaminantsDataset() {

		float tmpMaxY = 0;
		CategorySeries series = new CategorySeries("");

		renderer.getSeriesRendererAt(0).setColors(colors);

		for (int i = 1; i <= Contaminants.LENGHT; i++) {
			float recommended;

			if (getIntent().getBooleanExtra("weekly", false)) {
				recommended = RibefoodHelper.getDataHelper(this).getMaximumContaminantWeekly(i);
			} else {
				recommended = RibefoodHelper.getDataHelper(this).getMaximumContaminantDiari(i);
			}
			
			float value = day.getAmountOfContaminant(i) * 100 / recommended;
			// Range 1: excess, 0: acceptable, otherwise no limit
			if (day.getContaminantRange(i) == Contaminants.Franja.EXCES)
				colors[i - 1] = Color.RED;
			else if (day.getContaminantRange(i) == Contaminants.Franja.OPTIM)
				colors[i - 1] = Color.GREEN;
			else {
				// Contaminants outside both ranges are drawn white at half the highest bar seen so
				// far. For example, an earlier maximum of 80 gives 40, and the first element gives
				// 0 if it falls in this case.
				colors[i - 1] = Color.WHITE;
				value = tmpMaxY / 2;
			}

			series.add(value);
			tmpMaxY = Math.max(tmpMaxY, value);
		}

		dataset.addSeries(series.toXYSeries());
		
		return tmpMaxY;

	}

	/**
	 * Builds one bar per food from the food-name-to-amount map for the chosen nutrient, labelling
	 * bars 1, 2, 3… with food names.
	 */
	private float getBarNutrientDataset() {

		float tmpMaxY = 0;
		int cont = 0;
		SortedMap<String, Float> foods = day.calcAmountOfNutrient(
						this,
						getIntent().getIntExtra("element", 1));

		CategorySeries series = new CategorySeries("Nutrient");
		Iterator<Map.Entry<String, Float>> it = foods.entrySet().iterator();

		// When few foods exist, a blank zero bar is added at each end so the real bars sit away
		// from the chart edges.
		if (foods.size() <= NUM_BARS_SECOND_GRAPH) {
			series.add(0);
			renderer.addXTextLabel(++cont, "");
		}
		while (it.hasNext()) {
			Map.Entry<String, Float> values = it.next();

			if ((values.getKey() == null)
					|| (values.getKey().compareTo("") == 0)) {
				// Entries with a null or empty name are removed from the map, so the later size
				// checks and foodSize count only named foods.
				it.remove();
				continue;
			}

			series.add(values.getValue());
			tmpMaxY = Math.max(tmpMaxY, values.getValue());
			renderer.addXTextLabel(++cont, values.getKey());
		}

		if (foods.size() <= NUM_BARS_SECOND_GRAPH) {
			series.add(0);
			renderer.addXTextLabel(++cont, "");
		}

		dataset.addSeries(series.toXYSeries());
		
		// Read by setChartSettings to set the pan range and the scroll hint.
		foodSize = foods.size();
		
		return tmpMaxY;

	}

	/**
	 * Same construction as the nutrient breakdown, using the amounts of the chosen contaminant per
	 * food.
	 */
	private float getBarContaminantDataset() {

		float tmpMaxY = 0;
		int cont = 0;
		SortedMap<String, Float> foods = day.calcAmountOfContaminant(
						this,
						getIntent().getIntExtra("element", 1));

		CategorySeries series = new CategorySeries("Contaminant");
		Iterator<Map.Entry<String, Float>> it = foods.entrySet().iterator();
		
		if (foods.size() <= NUM_BARS_SECOND_GRAPH) {
			series.add(0);
			renderer.addXTextLabel(++cont, "");
		}
		while (it.hasNext()) {
			Map.Entry<String, Float> values = it.next();

			if ((values.getKey() == null)
					|| (values.getKey().compareTo("") == 0)) {
				it.remove();
				continue;
			}

			series.add(values.getValue());
			tmpMaxY = Math.max(tmpMaxY, values.getValue());
			renderer.addXTextLabel(++cont, values.getKey());
		}

		if (foods.size() <= NUM_BARS_SECOND_GRAPH) {
			series.add(0);
			renderer.addXTextLabel(++cont, "");
		}

		dataset.addSeries(series.toXYSeries());
		
		foodSize = foods.size();
		
		return tmpMaxY;

	}

	/**
	 * Called when a dialog list item is selected; nothing to do here.
	 * 
	 * @param position
	 *            the dialog selected item
	 */
	@Override
	public void onItemSelected(long position) {
	}
	
	/**
	 * Action bar button whose label names the overview not currently shown.
	 */
	private class ChangeGraphAction extends ActionBar.AbstractAction {

		public ChangeGraphAction() {
			super(graph == Graph.NUTRIENTS ? getResources().getString(R.string.pollutions): getResources().getString(R.string.nutrients));
		}

		@Override
		public void performAction(View v) {
			// Swaps the mode, then replaces the button at index 0 so the new button's label is
			// computed from the new mode.
			graph = graph == Graph.NUTRIENTS ? Graph.CONTAMINANTS : Graph.NUTRIENTS;
			
			// Looked up again before the old action is removed.
			ab = (ActionBar) findViewById(R.id.actionbar);
			ab.removeActionAt(0);
			changeGraphic();
			
			if (graph == Graph.CONTAMINANTS || graph == Graph.NUTRIENTS) {
				ab.addAction(new ChangeGraphAction());			
			}
			
			changeText(graph == Graph.NUTRIENTS ? getResources().getString(R.string.pollutions): getResources().getString(R.string.nutrients));
		}
	}
	
	/**
	 * Fills the three legend rows with 20 dp colour squares; bounds are set because
	 * setCompoundDrawables draws with the drawable's own bounds.
	 */
	private void prepareLegendNutrients() {
		
		Drawable img = getResources().getDrawable(R.drawable.square_green);
		img.setBounds(0, 0, RibefoodHelper.getPixelsFromDp(this, 20), RibefoodHelper.getPixelsFromDp(this, 20));
		// Set the Drawable on the TextView
		TextView txt_op = ((TextView)findViewById(R.id.txt_legend_optimo));
		TextView txt_de = ((TextView)findViewById(R.id.txt_legend_deficit));
		TextView txt_ex = ((TextView)findViewById(R.id.txt_legend_exceso));
		
		txt_op.setText(getResources().getString(R.string.graph_optimal));
		txt_op.setCompoundDrawables(img, null, null, null);
		
		img = getResources().getDrawable(R.drawable.square_red);
		img.setBounds(0, 0, RibefoodHelper.getPixelsFromDp(this, 20), RibefoodHelper.getPixelsFromDp(this, 20));
		txt_de.setText(getResources().getString(R.string.graph_deficit));
		txt_de.setCompoundDrawables(img, null, null, null);
		
		img = getResources().getDrawable(R.drawable.square_yellow);
		img.setBounds(0, 0, RibefoodHelper.getPixelsFromDp(this, 20), RibefoodHelper.getPixelsFromDp(this, 20));
		txt_ex.setText(getResources().getString(R.string.graph_excess));
		txt_ex.setCompoundDrawables(img, null, null, null);
		
	}
	
/**
 * Reuses the nutrient legend rows with other meanings: green is acceptable, red is excess, and
 * white marks contaminants with no limit.
 */
private void prepareLegendContaminants() {
		
		TextView txt_op = ((TextView)findViewById(R.id.txt_legend_optimo));
		TextView txt_de = ((TextView)findViewById(R.id.txt_legend_deficit));
		TextView txt_ex = ((TextView)findViewById(R.id.txt_legend_exceso));
		
		Drawable img = getResources().getDrawable(R.drawable.square_green);
		img.setBounds(0, 0, RibefoodHelper.getPixelsFromDp(this, 20), RibefoodHelper.getPixelsFromDp(this, 20));
		
		txt_op.setText(getResources().getString(R.string.graph_acceptable));
		txt_op.setCompoundDrawables(img, null, null, null);
		
		img = getResources().getDrawable(R.drawable.square_red);
		img.setBounds(0, 0, RibefoodHelper.getPixelsFromDp(this, 20), RibefoodHelper.getPixelsFromDp(this, 20));
		txt_de.setText(getResources().getString(R.string.graph_excess));
		txt_de.setCompoundDrawables(img, null, null, null);
		
		img = getResources().getDrawable(R.drawable.square_white);
		img.setBounds(0, 0, RibefoodHelper.getPixelsFromDp(this, 20), RibefoodHelper.getPixelsFromDp(this, 20));
		txt_ex.setText(getResources().getString(R.string.graph_limitless));
		txt_ex.setCompoundDrawables(img, null, null, null);
	}
	
	/**
	 * In breakdown mode, switches the vertical scroll hint to the down arrow unless scrolling is
	 * frozen; in overview mode, switches the pinch hint to the right arrow. Missing views are
	 * skipped.
	 */
	public void setUp(){
		if(isHorizontal){
			ImageView img = (ImageView) findViewById(R.id.scroll_indicator);
			if((img != null) && (!notScrolling)) img.setImageResource(R.drawable.move_vertical_down);
		} else {
			ImageView img = (ImageView) findViewById(R.id.img_legend_pinch);
			if(img != null) img.setImageResource(R.drawable.move_horizontal_right);
		}
	}
	
	/**
	 * Mirror of setUp with the up and left arrows.
	 */
	public void setDown(){
		if(isHorizontal){
			ImageView img = (ImageView) findViewById(R.id.scroll_indicator);
			if((img != null) && (!notScrolling)) img.setImageResource(R.drawable.move_vertical_up);
		} else {
			ImageView img = (ImageView) findViewById(R.id.img_legend_pinch);
			if(img != null) img.setImageResource(R.drawable.move_horizontal_left);
		}
	}
	
	/**
	 * Restores the neutral two-way hint for the current mode.
	 */
	public void setScrolling(){
		if(isHorizontal){
			ImageView img = (ImageView) findViewById(R.id.scroll_indicator);
			if((img != null) && (!notScrolling)) img.setImageResource(R.drawable.move_vertical);
		} else {
			ImageView img = (ImageView) findViewById(R.id.img_legend_pinch);
			if(img != null) img.setImageResource(R.drawable.move_horizontal);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only overview charts start children, so on return this instance is an overview again; it
		// resets its hint and takes back accessMe from the closed child.
		isHorizontal = false;
		setScrolling();
		GraphActivity.accessMe = this;
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	
}
