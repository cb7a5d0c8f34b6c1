/*
 * Holds nine arrays of enclosure component records and converts them to and from XDR. xdrEncode
 * writes a length word, then for each array, in the fixed order fan, battery, power supply,
 * thermal sensor, ESM, UPS, minihub, GBIC, SFP, a count followed by each element's own encoding.
 * xdrDecode reads the length to find where this structure ends, reads the arrays in that same
 * order while bytes remain, then moves to that end. Any change to the order or set of arrays must
 * be made in both methods together.
 */
package zaltevo.v0841api00.symbol;

import zaltevo.v0841api00.jrpc.RPCError;
import zaltevo.v0841api00.jrpc.XDRInputStream;
import zaltevo.v0841api00.jrpc.XDROutputStream;
import zaltevo.v0841api00.jrpc.XDRType;

public class ComponentBundle implements XDRType, SYMbolAPIConstants
{
    /**
     * Every array field is null until it is set, decoded or copied from another bundle.
     */
    private Fan [] fan;
    private Battery [] battery;
    private PowerSupply [] powerSupply;
    private ThermalSensor [] thermalSensor;
    private Esm [] esm;
    private Ups [] ups;
    private Minihub [] minihub;
    private Gbic [] gbic;
    private Sfp [] sfp;

    public ComponentBundle()
    {
    }

    /**
     * Only the nine array references are copied, so both bundles share the same arrays and
     * elements, and a change to an element through one is seen through the other.
     */
    public ComponentBundle(ComponentBundle other)
    {
        fan = other.fan;
        battery = other.battery;
        powerSupply = other.powerSupply;
        thermalSensor = other.thermalSensor;
        esm = other.esm;
        ups = other.ups;
        minihub = other.minihub;
        gbic = other.gbic;
        sfp = other.sfp;
    }

    /**
     * Getters hand out the stored arrays themselves, not copies, so writing into a returned array
     * changes this bundle.
     */
    public Battery [] getBattery()
    {
        return battery;
    }

    public Esm [] getEsm()
    {
        return esm;
    }

    public Fan [] getFan()
    {
        return fan;
    }

    public Gbic [] getGbic()
    {
        return gbic;
    }

    public Minihub [] getMinihub()
    {
        return minihub;
    }

    public PowerSupply [] getPowerSupply()
    {
        return powerSupply;
    }

    public Sfp [] getSfp()
    {
        return sfp;
    }

    public ThermalSensor [] getThermalSensor()
    {
        return thermalSensor;
    }

    public Ups [] getUps()
    {
        return ups;
    }

    public void setBattery(Battery [] newBattery)
    {
        battery = newBattery;
    }

    public void setEsm(Esm [] newEsm)
    {
        esm = newEsm;
    }

    public void setFan(Fan [] newFan)
    {
        fan = newFan;
    }

    public void setGbic(Gbic [] newGbic)
    {
        gbic = newGbic;
    }

    public void setMinihub(Minihub [] newMinihub)
    {
        minihub = newMinihub;
    }

    public void setPowerSupply(PowerSupply [] newPowerSupply)
    {
        powerSupply = newPowerSupply;
    }

    public void setSfp(Sfp [] newSfp)
    {
        sfp = newSfp;
    }

    public void setThermalSensor(ThermalSensor [] newThermalSensor)
    {
        thermalSensor = newThermalSensor;
    }

    public void setUps(Ups [] newUps)
    {
        ups = newUps;
    }

    public void xdrDecode(XDRInputStream xdr) throws RPCError
    {
        // Java evaluates the operands left to right, so the position is taken after the length
        // word has been read. For example, length 40 read at position 100 leaves the position at
        // 104 and puts the fence at 144.
        int xdrFencePos = xdr.getInt() + xdr.getPosition();
        // Each array is read only while the position is before the fence, so a body holding only
        // the fan and battery arrays leaves powerSupply through sfp with the values they had
        // before decoding (null on a new object).
        if (xdr.getPosition() < xdrFencePos)
        {
            // The count is used as read; a negative count makes the array allocation throw
            // NegativeArraySizeException.
            int sizeFan = xdr.getInt();
            fan = new Fan[sizeFan];
            for (int IDX = 0; IDX < sizeFan; IDX++)
            {
                // Each element is created fresh and decodes itself from the current position,
                // advancing the stream past its own bytes before the next element.
                fan[IDX] = new Fan();
                fan[IDX].xdrDecode(xdr);
            }
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            int sizeBattery = xdr.getInt();
            battery = new Battery[sizeBattery];
            for (int IDX = 0; IDX < sizeBattery; IDX++)
            {
                battery[IDX] = new Battery();
                battery[IDX].xdrDecode(xdr);
            }
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            int sizePowerSupply = xdr.getInt();
            powerSupply = new PowerSupply[sizePowerSupply];
            for (int IDX = 0; IDX < sizePowerSupply; IDX++)
            {
                powerSupply[IDX] = new PowerSupply();
                powerSupply[IDX].xdrDecode(xdr);
            }
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            int sizeThermalSensor = xdr.getInt();
            thermalSensor = new ThermalSensor[sizeThermalSensor];
            for (int IDX = 0; IDX < sizeThermalSensor; IDX++)
            {
                thermalSensor[IDX] = new ThermalSensor();
                thermalSensor[IDX].xdrDecode(xdr);
            }
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            int sizeEsm = xdr.getInt();
            esm = new Esm[sizeEsm];
            for (int IDX = 0; IDX < sizeEsm; IDX++)
            {
                esm[IDX] = new Esm();
                esm[IDX].xdrDecode(xdr);
            }
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            int sizeUps = xdr.getInt();
            ups = new Ups[sizeUps];
            for (int IDX = 0; IDX < sizeUps; IDX++)
            {
                ups[IDX] = new Ups();
                ups[IDX].xdrDecode(xdr);
            }
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            int sizeMinihub = xdr.getInt();
            minihub = new Minihub[sizeMinihub];
            for (int IDX = 0; IDX < sizeMinihub; IDX++)
            {
                minihub[IDX] = new Minihub();
                minihub[IDX].xdrDecode(xdr);
            }
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            int sizeGbic = xdr.getInt();
            gbic = new Gbic[sizeGbic];
            for (int IDX = 0; IDX < sizeGbic; IDX++)
            {
                gbic[IDX] = new Gbic();
                gbic[IDX].xdrDecode(xdr);
            }
        }
        if (xdr.getPosition() < xdrFencePos)
        {
            int sizeSfp = xdr.getInt();
            sfp = new Sfp[sizeSfp];
            for (int IDX = 0; IDX < sizeSfp; IDX++)
            {
                sfp[IDX] = new Sfp();
                sfp[IDX].xdrDecode(xdr);
            }
        }
        // Skipping to the fence passes over any bytes after the nine arrays, so the caller resumes
        // at the next structure. With the fence at 144 and the position at 136, eight bytes are
        // skipped; at the fence, zero.
        xdr.skip(xdrFencePos - xdr.getPosition());
    }

    public void xdrEncode(XDROutputStream xdr) throws RPCError
    {
        // The position returned here is handed back to setLength after all nine arrays are
        // written, so the length that xdrDecode reads first can span the whole body.
        int xdrSavePos = xdr.prepareLength();
        // A null array is written as count 0, so decoding it gives an empty array rather than
        // null.
        int sizeFan = ((fan == null) ? 0 : fan.length);
        xdr.putInt(sizeFan);
        for (int IDX = 0; IDX < sizeFan; IDX++)
        {
            fan[IDX].xdrEncode(xdr);
        }
        int sizeBattery = ((battery == null) ? 0 : battery.length);
        xdr.putInt(sizeBattery);
        for (int IDX = 0; IDX < sizeBattery; IDX++)
        {
            battery[IDX].xdrEncode(xdr);
        }
        int sizePowerSupply = ((powerSupply == null) ? 0 : powerSupply.length);
        xdr.putInt(sizePowerSupply);
        for (int IDX = 0; IDX < sizePowerSupply; IDX++)
        {
            powerSupply[IDX].xdrEncode(xdr);
        }
        int sizeThermalSensor = ((thermalSensor == null) ? 0 : thermalSensor.length);
        xdr.putInt(sizeThermalSensor);
        for (int IDX = 0; IDX < sizeThermalSensor; IDX++)
        {
            thermalSensor[IDX].xdrEncode(xdr);
        }
        int sizeEsm = ((esm == null) ? 0 : esm.length);
        xdr.putInt(sizeEsm);
        for (int IDX = 0; IDX < sizeEsm; IDX++)
        {
            esm[IDX].xdrEncode(xdr);
        }
        int sizeUps = ((ups == null) ? 0 : ups.length);
        xdr.putInt(sizeUps);
        for (int IDX = 0; IDX < sizeUps; IDX++)
        {
            ups[IDX].xdrEncode(xdr);
        }
        int sizeMinihub = ((minihub == null) ? 0 : minihub.length);
        xdr.putInt(sizeMinihub);
        for (int IDX = 0; IDX < sizeMinihub; IDX++)
        {
            minihub[IDX].xdrEncode(xdr);
        }
        int sizeGbic = ((gbic == null) ? 0 : gbic.length);
        xdr.putInt(sizeGbic);
        for (int IDX = 0; IDX < sizeGbic; IDX++)
        {
            gbic[IDX].xdrEncode(xdr);
        }
        int sizeSfp = ((sfp == null) ? 0 : sfp.length);
        xdr.putInt(sizeSfp);
        for (int IDX = 0; IDX < sizeSfp; IDX++)
        {
            sfp[IDX].xdrEncode(xdr);
        }
        // Runs after the last array so that the recorded length covers every count and element
        // written above.
        xdr.setLength(xdrSavePos);
    }

}
