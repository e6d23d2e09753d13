/*
 * Computes where an image is placed on pages and returns AssignRecord objects that carry a page
 * number, an image ID and an x/y offset for the image origin. isTwoPagesJudge compares a scaled
 * mean image side with a page size. basePointCalculation places an image on a single page.
 * spreadBasePointCalculation places one image across two facing pages and gives one record per
 * page; the two offsets differ by a page size, so the image lines up across the seam. The class
 * holds no state, so its methods can be called in any order, and every record it creates has
 * status 1.
 */
package jp.co.pelvalix.equios.eqimp.pageassigner;

/**
 * Package-private with a protected constructor, so only this package or subclasses can create it.
 */
class PageAssignOffer {
    protected PageAssignOffer() {
    }

    /**
     * Returns true only when the mean of the two image sides, multiplied by ratio, is strictly
     * less than pageSize. For example, a 200 x 100 image gives a mean of 150, and ratio 2 makes
     * that 300, so a pageSize of 400 yields true while 300 yields false.
     */
    protected boolean isTwoPagesJudge(double pageSize, double imageSizeX, double imageSizeY, double ratio) {
        double averageSize = (imageSizeX +imageSizeY) / 2;
        if(averageSize * ratio < pageSize) {
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Builds a single-page record with spread position 0 and status 1. Type 0 puts the origin at
     * 0,0. Type 1 aligns the image bottom with the page, so y = pageSizeY - imageSizeY. Every
     * other type centers the image; for example, edgeSizeX 210 and imageSizeX 100 give x = 55. An
     * image larger than the page gives negative offsets.
     */
    protected AssignRecord basePointCalculation(int type, double imageSizeX, double imageSizeY,
                                                int imageID, double edgeSizeX, double pageSizeY, int pageNo) {
        double sposx = 0, sposy = 0;
        switch(type) {
            case 0://左上
                sposx = 0;
                sposy = 0;
                break;
            case 1://左下
                sposx = 0;
                sposy = pageSizeY - imageSizeY;
                break;
            default://中央
                sposx = edgeSizeX/2 - imageSizeX/2;
                sposy = pageSizeY/2 - imageSizeY/2;
                break;
        }
        PageAssignRecord record = new PageAssignRecord(pageNo, 1, new Integer(imageID),
                                                            new Double(sposx) ,new Double(sposy));

        return record;
    }

    /**
     * Places one image across two pages and returns exactly two records. Index 0 is the left page
     * with spread position 1, and index 1 is the right page with spread position 2. Each offset is
     * the image origin in that page's own coordinates, so part of the image lands on each page.
     * paperType chooses the edge or seam the image is anchored to. stichType 2 or 3 stacks the
     * pages vertically instead of side by side. type chooses the alignment on the other axis.
     */
    protected AssignRecord[] spreadBasePointCalculation(int type, int paperType, int stichType,
                                                        double pageSizeX1, double pageSizeY1, int pageNo1,
                                                        double pageSizeX2, double pageSizeY2, int pageNo2,
                                                        double imageSizeX, double imageSizeY, int imageID) {
        double[] pageSizeXList = { pageSizeX1, pageSizeX2 };
        double[] pageSizeYList = { pageSizeY1, pageSizeY2 };

        double pageSizeX_left = 0;
        double pageSizeY_left = 0;
        double pageSizeX_right = 0;
        double pageSizeY_right = 0;
        double spos_left_x = 0;
        double spos_left_y = 0;
        double spos_right_x = 0;
        double spos_right_y = 0;
        int pageNo_left = 0;
        int pageNo_right = 0;

        // With stichType 1 or 2, the first page passed in is treated as the right page and the
        // second as the left; any other value keeps the given order. Everything below works only
        // on the left/right values.
        if(stichType==1||stichType==2) {
            pageSizeX_right = pageSizeX1;
            pageSizeY_right = pageSizeY1;
            pageSizeX_left = pageSizeX2;
            pageSizeY_left = pageSizeY2;
            pageNo_right = pageNo1;
            pageNo_left = pageNo2;
        }
        else {
            pageSizeX_left = pageSizeX1;
            pageSizeY_left = pageSizeY1;
            pageSizeX_right = pageSizeX2;
            pageSizeY_right = pageSizeY2;
            pageNo_left = pageNo1;
            pageNo_right = pageNo2;
        }

        // In the side-by-side layouts (stichType neither 2 nor 3), type sets the y alignment. When
        // the two pages differ in height, both records use the taller height, so the image sits at
        // the same y on both pages.
        switch(paperType) {
            case 0:
            case 5:
                // Anchored at the left page's origin: the right page sees the same image shifted
                // left by the left page width. For example, a left page 210 wide gives a right
                // offset x of -210.
                if(stichType!=2&&stichType!=3) {
                    switch(type) {
                        case 0://左上
                            spos_left_x = 0;
                            spos_left_y = 0;
                            spos_right_x = -pageSizeX_left;
                            spos_right_y = 0;
                            break;
                        case 1://左下
                            spos_left_x = 0;
                            spos_right_x = -pageSizeX_left;
                            if(pageSizeY_left == pageSizeY_right) {
                                spos_left_y = pageSizeY_left - imageSizeY;
                                spos_right_y = pageSizeY_right - imageSizeY;
                            }
                            else if(pageSizeY_left > pageSizeY_right) {
                                spos_left_y = pageSizeY_left - imageSizeY;
                                spos_right_y = pageSizeY_left - imageSizeY;
                            }
                            else {
                                spos_left_y = pageSizeY_right - imageSizeY;
                                spos_right_y = pageSizeY_right - imageSizeY;
                            }
                            break;
                        default://中央
                            spos_left_x = 0;
                            spos_right_x = -pageSizeX_left;
                            if(pageSizeY_left == pageSizeY_right) {
                                spos_left_y = (pageSizeY_left - imageSizeY)/2;
                                spos_right_y = (pageSizeY_right - imageSizeY)/2;
                            }
                            else if(pageSizeY_left > pageSizeY_right) {
                                spos_left_y = (pageSizeY_left - imageSizeY)/2;
                                spos_right_y = (pageSizeY_left - imageSizeY)/2;
                            }
                            else {
                                spos_left_y = (pageSizeY_right - imageSizeY)/2;
                                spos_right_y = (pageSizeY_right - imageSizeY)/2;
                            }
                            break;
                    }
                }
                else {
                    // Stacked layout: the image starts at the left page's origin, and the right
                    // page sees it shifted by minus the left page height. x stays 0 unless type is
                    // exactly 2, in which case it is centered on the wider of the two page widths;
                    // types 0 and 1 give the same result here.
                    spos_left_x = 0;
                    spos_left_y = 0;
                    spos_right_x = 0;
                    spos_right_y = -pageSizeY_left;
                    if(type==2) {//中央
                        // This is the same larger-side rule used for heights above, applied to
                        // widths.
                        if(pageSizeX_left == pageSizeX_right) {
                            spos_left_x = (pageSizeX_left - imageSizeX)/2;
                            spos_right_x = (pageSizeX_right - imageSizeX)/2;
                        }
                        else if(pageSizeX_left > pageSizeX_right) {
                            spos_left_x = (pageSizeX_left - imageSizeX)/2;
                            spos_right_x = (pageSizeX_left - imageSizeX)/2;
                        }
                        else {
                            spos_left_x = (pageSizeX_right - imageSizeX)/2;
                            spos_right_x = (pageSizeX_right - imageSizeX)/2;
                        }
                    }
                }
                break;
            case 1:
            case 4:
                // Anchored at the far edge: the image's right edge meets the right page's right
                // edge. For example, two pages 210 wide and an image 400 wide give left x = 420 -
                // 400 = 20 and right x = 210 - 400 = -190. The two offsets always differ by the
                // left page width.
                if(stichType!=2&&stichType!=3) {
                    switch(type) {
                        case 0://左上
                            spos_left_x = pageSizeX_left + pageSizeX_right - imageSizeX;
                            spos_left_y = 0;
                            spos_right_x = pageSizeX_right - imageSizeX;
                            spos_right_y = 0;
                            break;
                        case 1://左下
                            spos_left_x = pageSizeX_left + pageSizeX_right - imageSizeX;
                            spos_right_x = pageSizeX_right - imageSizeX;
                            if (pageSizeY_left == pageSizeY_right) {
                                spos_left_y = pageSizeY_left - imageSizeY;
                                spos_right_y = pageSizeY_right - imageSizeY;
                            } else if (pageSizeY_left > pageSizeY_right) {
                                spos_left_y = pageSizeY_left - imageSizeY;
                                spos_right_y = pageSizeY_left - imageSizeY;
                            } else {
                                spos_left_y = pageSizeY_right - imageSizeY;
                                spos_right_y = pageSizeY_right - imageSizeY;
                            }
                            break;
                        default://中央
                            spos_left_x = pageSizeX_left + pageSizeX_right - imageSizeX;
                            spos_right_x = pageSizeX_right - imageSizeX;
                            if (pageSizeY_left == pageSizeY_right) {
                                spos_left_y = (pageSizeY_left - imageSizeY) / 2;
                                spos_right_y = (pageSizeY_right - imageSizeY) / 2;
                            } else if (pageSizeY_left > pageSizeY_right) {
                                spos_left_y = (pageSizeY_left - imageSizeY) / 2;
                                spos_right_y = (pageSizeY_left - imageSizeY) / 2;
                            } else {
                                spos_left_y = (pageSizeY_right - imageSizeY) / 2;
                                spos_right_y = (pageSizeY_right - imageSizeY) / 2;
                            }
                            break;
                    }
                }
                else {
                    // Stacked counterpart: the image bottom meets the bottom of the second page in
                    // the stack. Left y is hL + hR - imageSizeY, and right y is hR - imageSizeY.
                    spos_left_x = 0;
                    spos_left_y = pageSizeY_left + pageSizeY_right - imageSizeY;
                    spos_right_x = 0;
                    spos_right_y = pageSizeY_right - imageSizeY;
                    if(type==2) {//中央
                        if(pageSizeX_left == pageSizeX_right) {
                            spos_left_x = (pageSizeX_left - imageSizeX)/2;
                            spos_right_x = (pageSizeX_right - imageSizeX)/2;
                        }
                        else if(pageSizeX_left > pageSizeX_right) {
                            spos_left_x = (pageSizeX_left - imageSizeX)/2;
                            spos_right_x = (pageSizeX_left - imageSizeX)/2;
                        }
                        else {
                            spos_left_x = (pageSizeX_right - imageSizeX)/2;
                            spos_right_x = (pageSizeX_right - imageSizeX)/2;
                        }
                    }
                }
                break;
            //背中中央で見開きの時
            case 2:
                // Centered on the seam, with half the image width on each side. For example, a
                // left page 210 wide and an image 300 wide give left x = 210 - 150 = 60 and right
                // x = -150.
                if(stichType!=2&&stichType!=3) {
                    switch(type) {
                        case 0://左上
                            spos_left_x = pageSizeX_left - imageSizeX/2;
                            spos_left_y = 0;
                            spos_right_x = -(imageSizeX/2);
                            spos_right_y = 0;
                            break;
                        case 1://左下
                            spos_left_x = pageSizeX_left - imageSizeX/2;
                            spos_right_x = -(imageSizeX/2);
                            if (pageSizeY_left == pageSizeY_right) {
                                spos_left_y = pageSizeY_left - imageSizeY;
                                spos_right_y = pageSizeY_right - imageSizeY;
                            } else if (pageSizeY_left > pageSizeY_right) {
                                spos_left_y = pageSizeY_left - imageSizeY;
                                spos_right_y = pageSizeY_left - imageSizeY;
                            } else {
                                spos_left_y = pageSizeY_right - imageSizeY;
                                spos_right_y = pageSizeY_right - imageSizeY;
                            }
                            break;
                        default://中央
                            spos_left_x = pageSizeX_left - imageSizeX/2;
                            spos_right_x = -(imageSizeX/2);
                            if (pageSizeY_left == pageSizeY_right) {
                                spos_left_y = (pageSizeY_left - imageSizeY) / 2;
                                spos_right_y = (pageSizeY_right - imageSizeY) / 2;
                            } else if (pageSizeY_left > pageSizeY_right) {
                                spos_left_y = (pageSizeY_left - imageSizeY) / 2;
                                spos_right_y = (pageSizeY_left - imageSizeY) / 2;
                            } else {
                                spos_left_y = (pageSizeY_right - imageSizeY) / 2;
                                spos_right_y = (pageSizeY_right - imageSizeY) / 2;
                            }
                            break;
                    }
                }
                else {
                    // Stacked seam case: the image is centered on the boundary between the two
                    // pages, with half its height on each page.
                    spos_left_x = 0;
                    spos_left_y = pageSizeY_left - imageSizeY/2;
                    spos_right_x = 0;
                    spos_right_y = -(imageSizeY/2);
                    if(type==2) {//中央
                        if(pageSizeX_left == pageSizeX_right) {
                            spos_left_x = (pageSizeX_left - imageSizeX)/2;
                            spos_right_x = (pageSizeX_right - imageSizeX)/2;
                        }
                        else if(pageSizeX_left > pageSizeX_right) {
                            spos_left_x = (pageSizeX_left - imageSizeX)/2;
                            spos_right_x = (pageSizeX_left - imageSizeX)/2;
                        }
                        else {
                            spos_left_x = (pageSizeX_right - imageSizeX)/2;
                            spos_right_x = (pageSizeX_right - imageSizeX)/2;
                        }
                    }
                }
                break;
            default:
                // Each page is anchored on its own outer edge: x 0 on the left page and the right
                // edge on the right page. For example, a right page 210 wide and an image 300 wide
                // give right x = -90. The two offsets form one continuous image only when the
                // image width equals the sum of both page widths.
                if(stichType!=2&&stichType!=3) {
                    switch(type) {
                        case 0://左上
                            spos_left_x = 0;
                            spos_left_y = 0;
                            spos_right_x = pageSizeX_right - imageSizeX;
                            spos_right_y = 0;
                            break;
                        case 1://左下
                            spos_left_x = 0;
                            spos_right_x = pageSizeX_right - imageSizeX;
                            if(pageSizeY_left == pageSizeY_right) {
                                spos_left_y = pageSizeY_left - imageSizeY;
                                spos_right_y = pageSizeY_right - imageSizeY;
                            }
                            else if(pageSizeY_left > pageSizeY_right) {
                                spos_left_y = pageSizeY_left - imageSizeY;
                                spos_right_y = pageSizeY_left - imageSizeY;
                            }
                            else {
                                spos_left_y = pageSizeY_right - imageSizeY;
                                spos_right_y = pageSizeY_right - imageSizeY;
                            }
                            break;
                        default://中央
                            spos_left_x = 0;
                            spos_right_x = pageSizeX_right - imageSizeX;
                            if(pageSizeY_left == pageSizeY_right) {
                                spos_left_y = (pageSizeY_left - imageSizeY)/2;
                                spos_right_y = (pageSizeY_right - imageSizeY)/2;
                            }
                            else if(pageSizeY_left > pageSizeY_right) {
                                spos_left_y = (pageSizeY_left - imageSizeY)/2;
                                spos_right_y = (pageSizeY_left - imageSizeY)/2;
                            }
                            else {
                                spos_left_y = (pageSizeY_right - imageSizeY)/2;
                                spos_right_y = (pageSizeY_right - imageSizeY)/2;
                            }
                            break;
                    }
                }
                else {
                    // Stacked counterpart: y 0 on the first page, and the image bottom at the
                    // bottom of the second page.
                    spos_left_x = 0;
                    spos_left_y = 0;
                    spos_right_x = 0;
                    spos_right_y = pageSizeY_right - imageSizeY;
                    if(type==2) {//中央
                        if(pageSizeX_left == pageSizeX_right) {
                            spos_left_x = (pageSizeX_left - imageSizeX)/2;
                            spos_right_x = (pageSizeX_right - imageSizeX)/2;
                        }
                        else if(pageSizeX_left > pageSizeX_right) {
                            spos_left_x = (pageSizeX_left - imageSizeX)/2;
                            spos_right_x = (pageSizeX_left - imageSizeX)/2;
                        }
                        else {
                            spos_left_x = (pageSizeX_right - imageSizeX)/2;
                            spos_right_x = (pageSizeX_right - imageSizeX)/2;
                        }
                    }
                }
                break;
        }
        // Callers rely on the order: index 0 is always the left page and index 1 the right page.
        PageAssignRecord[] record = new PageAssignRecord[2];
        record[0] = new PageAssignRecord(pageNo_left, 1, new Integer(imageID) ,
                                                new Double(spos_left_x), new Double(spos_left_y), 1);
        record[1] = new PageAssignRecord(pageNo_right, 1, new Integer(imageID) ,
                                                new Double(spos_right_x), new Double(spos_right_y), 2);
        return record;
    }
}
