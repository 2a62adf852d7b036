/*
 * Draws, for ten production lines, a chart of simulated income across a 5000 by 1440 world, over a
 * dim grid drawn first in the same projection. Each frame it builds a fresh State and copies each
 * line's paper type onto it. It then replays every line column by column: it adds income, buys
 * single levels while the money covers the price, and plots income on a log scale. Each later line
 * starts one column before the last column at which the previous line's running total was still
 * below the cost of the line after it.
 */
package com.brimetec.toiletpaperfactoryidle.debug;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.utils.viewport.ExtendViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.brimetec.toiletpaperfactoryidle.gameplay.assets.Assets;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.ProductionLine;
import com.brimetec.toiletpaperfactoryidle.gameplay.logic.State;

public class IncomeChartsScreen extends ScreenAdapter {
    private Assets assets;
    private Viewport viewport;
    private ShapeRenderer renderer;

    /**
     * Each column adds generatesPerSecond × 2000 × multiplier (10), so 0.5 per second gives 10000
     * per column.
     */
    private float scaleX = 5000 / 2.5f;
    private float lineXEachMin = 1440;

    private State state;
    private double multiplier = 10;

    public IncomeChartsScreen(Assets assets) {
        this.assets = assets;

        viewport = new ExtendViewport(5000, 1440);
        renderer = new ShapeRenderer();
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        viewport.apply();
        renderer.setProjectionMatrix(viewport.getCamera().combined);
        renderGrid();

        // A new State on every render restarts the simulation, so levels bought in one frame never
        // carry into the next.
        state = new State();
        for (int i = 0; i < state.countProductionLines(); i++) {
            state.getProductionLine(i).setPaperType(state.getPaperType(i));
        }

        int lineCount = 10;

        int nextRestartX = 0;
        for (int i = 0; i < lineCount; i++) {
            ProductionLine productionLine = state.getProductionLine(i);

            renderer.begin(ShapeRenderer.ShapeType.Line);
            renderer.setColor(assets.paperTypes().color(i));

            double totalMoney = 0;
            double previousColumnIncome = 0;
            double moneyToSpend = 0;
            for (int x = nextRestartX - 1 ; x < 5000; x++) {
                double incomePerColumn = productionLine.generatesPerSecond() * scaleX * multiplier;

                moneyToSpend += incomePerColumn;

                totalMoney += incomePerColumn;
                if (productionLine.getIndex() < state.countProductionLines() - 1) {
                    ProductionLine nextLine = state.getProductionLine(productionLine.getIndex() + 1);
                    if (totalMoney < nextLine.getCost()) {
                        nextRestartX = x;
                    }
                }
                // Heights go through scale(), which is log10 of income times 40, so an income of
                // 1e6 plots at 240.
                renderer.line(x - 1, scale(previousColumnIncome), x, scale(incomePerColumn));

                double upgradeCost = productionLine.getLevel().upgradePrice(1);
                // Buys one level at a time while the next level's price is below the unspent
                // money; every hundredth level gets a circle marker at this column.
                while (upgradeCost < moneyToSpend) {
                    moneyToSpend -= upgradeCost;
                    productionLine.getLevel().increaseLevel(1);
                    upgradeCost = productionLine.getLevel().upgradePrice(1);

                    if (productionLine.getLevel().getNumber() % 100 == 0) {
                        renderer.circle(x, scale(incomePerColumn), 5f);
                    }
                }
                previousColumnIncome = incomePerColumn;

            }
            renderer.end();
        }
    }

    private void renderGrid() {
        renderer.begin(ShapeRenderer.ShapeType.Line);
        renderer.setColor(0.2f, 0.2f, 0.2f, 1f);
        // The step is (int)(x + 1440*60/2000), that is x + 43.2 truncated, which gives lines at 0,
        // 43, 86 and so on below 1440.
        for (int x = 0; x < 1440 ; x = (int) (x + lineXEachMin * 60 / scaleX)) {
            renderer.line(x, 0, x, 1440);
        }
        renderer.end();
    }

    @Override
    public void resize(int width, int height) {
        viewport.update(width, height, true);
    }

    @Override
    public void dispose() {
        renderer.dispose();
    }

    private float scale(double income) {
        return (float) Math.log10(income) * 40f;
    }
}
