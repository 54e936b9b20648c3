// Stand-in for the host application: a line border with rounded corners.
package org.jkiss.dbeaver.erd.ui.figures;

import org.eclipse.draw2d.*;
import org.eclipse.draw2d.geometry.Insets;
import org.eclipse.swt.graphics.Color;

public class RoundedLineBorder extends LineBorder {
    private final int arc;

    public RoundedLineBorder(Color color, int width, int arc) {
        super(color, width);
        this.arc = arc;
    }

    @Override
    public void paint(IFigure figure, Graphics graphics, Insets insets) {
        tempRect.setBounds(getPaintRectangle(figure, insets));
        tempRect.shrink(getWidth() / 2, getWidth() / 2);
        graphics.setLineWidth(getWidth());
        graphics.setForegroundColor(getColor());
        graphics.drawRoundRectangle(tempRect, arc, arc);
    }
}
